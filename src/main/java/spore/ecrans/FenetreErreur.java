package spore.ecrans;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each call to getFenetreErreur builds a new window and overwrites the static fields. Windows
 * shown earlier stay open.
 */
public class FenetreErreur {

	/**
	 * Inititalisation des variables
	 */
	private static JFrame fenetreErreur= null;
	private static JPanel panelPrincipal = null;
	private static JLabel erreurLabel;


	/**
	 * Définition de la fenêtre
	 * @param erreur
	 * @return fenetreErreur
	 */
	public static JFrame getFenetreErreur(String erreur) {
		// No close operation is set, so closing keeps JFrame's default of hiding the window.
		fenetreErreur = new JFrame();
		fenetreErreur.setSize(new Dimension(400, 200));
		fenetreErreur.setResizable(false);
		fenetreErreur.setTitle("Erreur");
		fenetreErreur.setContentPane(getPanelPrincipal(erreur));
		fenetreErreur.setLocationRelativeTo(null);
		return fenetreErreur;
	}
	/**
	 * Définition du JPanel :Conteneur central
	 * @param erreur
	 * @return panelPrincipal
	 */
	private static JPanel getPanelPrincipal(String erreur) {
		//Nouveau panel à chaque appel afin d'afficher le message courant
		panelPrincipal = new JPanel();
		panelPrincipal.setLayout(null);
		panelPrincipal.add(getLabel(erreur));
		return panelPrincipal;
	}
	
	/**
	 * Définition du JLabel de présentation des erreurs
	 * @param erreur
	 * @return erreurLabel
	 */
	public static JLabel getLabel(String erreur){
		erreurLabel=new JLabel();
		// Plain text in a JLabel is not wrapped, so longer messages are clipped at the label
		// width.
		erreurLabel.setText(erreur);
		erreurLabel.setLocation(15, 20);
		erreurLabel.setSize(390, 180);
		return erreurLabel;
	}

}
