package spore.ecrans;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;

/**
 * Description: Classe de définition du chronomètre permettant d'afficher une barre de progression
 */
//Classe de gestion du composant chronomètre
public class Chrono {
	//Initialisation des composants
	private JFrame fenetreChrono = null;
	private JPanel panelPrincipal = null;
	private JProgressBar progressbar = null;
	private JPanel ProgressBarPanel = null;
	
	//Définition de la fenêtre du chronomètre
	public JFrame getFenetreChrono() {
		// Built once, so repeated calls return the same window.
		if (fenetreChrono == null) {
			fenetreChrono = new JFrame();
			fenetreChrono.setSize(new Dimension(300, 90));
			fenetreChrono.setTitle("Exécution des scénarios ...");
			fenetreChrono.setContentPane(getConteneurPrincipal());
			fenetreChrono.setLocationRelativeTo(null);
		}
		return fenetreChrono;
	}
	
	//Définition du conteneur principal
	private JPanel getConteneurPrincipal() {
		if (panelPrincipal == null) {
			panelPrincipal = new JPanel();
			panelPrincipal.setLayout(null);
			panelPrincipal.add(getProgressBarPanel(), null);
		}
		return panelPrincipal;
	}
	
	//Définition du panel de progression
	private JPanel getProgressBarPanel() {
		if (ProgressBarPanel == null) {
			ProgressBarPanel = new JPanel();
			ProgressBarPanel.setBounds(new Rectangle(5, 8, 320, 190));
			//Définition de la barre de progression
			progressbar = new JProgressBar(0,100);
			//Paramètres de la progression
			progressbar.setIndeterminate(true);
			// Indeterminate mode animates without a value, so the 0 to 100 range is never shown
			// and no caller needs to update it.
			progressbar.setStringPainted(false);
			// The panel keeps JPanel's default FlowLayout, which ignores the "CENTER" constraint
			// and places the bar by flow.
			ProgressBarPanel.add("CENTER", progressbar);
			ProgressBarPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		}
		return ProgressBarPanel;
	}
}
