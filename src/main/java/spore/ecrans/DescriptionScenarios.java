package spore.ecrans;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

/**
 * Description: La classe DescriptionScenarios permet la gestion 
 * du tableau de description des scénarios
 */

public class DescriptionScenarios {

	//Initialisation des paramètres
	private JFrame fenetreDescriptionScenarios = null;  
	private JPanel conteneurPrincipal = null;
	private JScrollPane descriptionPanel = null;
	private JButton fermerBtn = null;
	private JTextArea descriptionTxtA = null;
	private String texteDescription=null;
	
	/**
	* Définition de la fenêtre de description
	* @param texte texte à afficher dans le JTextArea descriptionTxtA
	* @param titre titre de la fenêtre
	* @return la fenêtre de description
	*/
	public JFrame getFenetreDescriptionScenarios(String texte, String titre) {
		// Text and title are taken only on the first call. Later calls return the existing window
		// unchanged.
		if (fenetreDescriptionScenarios == null) {
			// Must be stored before getConteneurPrincipal runs, since the text area is created
			// from it during that call.
			texteDescription=texte;
			fenetreDescriptionScenarios = new JFrame();
			fenetreDescriptionScenarios.setSize(new Dimension(342, 276));
			fenetreDescriptionScenarios.setTitle(titre);
			fenetreDescriptionScenarios.setContentPane(getConteneurPrincipal());
			fenetreDescriptionScenarios.setLocationRelativeTo(null);
		}
		return fenetreDescriptionScenarios;
	}
	
	//Définition du conteneur principal
	private JPanel getConteneurPrincipal() {
		if (conteneurPrincipal == null) {
			conteneurPrincipal = new JPanel();
			// No layout manager, so the scroll pane and button are placed by their explicit
			// bounds.
			conteneurPrincipal.setLayout(null);
			conteneurPrincipal.add(getDescriptionPanel(), null);
			conteneurPrincipal.add(getFermerBtn(), null);
		}
		return conteneurPrincipal;
	}
	
	//Définition du panneau défilant contenant le JTextArea descriptionTxtA
	private JScrollPane getDescriptionPanel() {
		if (descriptionPanel == null) {
			descriptionPanel = new JScrollPane();
			descriptionPanel.setBounds(new Rectangle(5, 8, 320, 190));
			descriptionPanel.setViewportView(getDescriptionTxtA());
			descriptionPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		}
		return descriptionPanel;
	}

	//Définition du bouton de fermeture
	private JButton getFermerBtn() {
		if (fermerBtn == null) {
			fermerBtn = new JButton();
			fermerBtn.setBounds(new Rectangle(114, 203, 104, 31));
			fermerBtn.setText("FERMER");
			fermerBtn.addActionListener(new ActionListener() {
				// dispose releases only this window, and the rest of the application keeps
				// running.
				public void actionPerformed(ActionEvent e) {
					//Fermeture de la fenêtre courante
					fenetreDescriptionScenarios.dispose();
				}
			});
		}
		return fermerBtn;
	}

	private JTextArea getDescriptionTxtA() {
		if (descriptionTxtA == null) {
			// Built once, and a null text leaves the area empty.
			descriptionTxtA = new JTextArea(texteDescription);
			// Read-only, since the window only displays the description.
			descriptionTxtA.setEditable(false);
		}
		return descriptionTxtA;
	}
}
