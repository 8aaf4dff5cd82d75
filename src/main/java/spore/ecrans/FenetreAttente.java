package spore.ecrans;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Description: Classe requise afin de permettre l'affichage d'une fenêtre d'attente lors du lancement
 * d'un benchmark JMeter.
 */


public class FenetreAttente extends JFrame{
	/**
	 * Declaration des variables 
	 */
	private JFrame fenetreAttente = null;
	/**
	 * These fields refer to the parts of the most recent window built by getFenetreAttente.
	 */
	private JPanel conteneurAttente;
	private JLabel attenteLabel;
	private JProgressBar attenteProgressBar;
	

	/**
	 * Création de la fenêtre d'attente
	 * @return la fenêtre d'attente
	 */
	public JFrame getFenetreAttente() {
		// A new window is built on every call. It is a separate JFrame, not this object.
		fenetreAttente = new JFrame();
		fenetreAttente.setSize(450, 200);
		fenetreAttente.setResizable(false);
		fenetreAttente.setTitle("... Benchmark en cours ...");
		fenetreAttente.setContentPane(getConteneurAttente());
		fenetreAttente.setLocationRelativeTo(null);
		return fenetreAttente;
	}

	
	/**
	 * Méthode de définition du panel JPanel
	 * @return le panel contenant le label et la barre de progression
	 */
	private JPanel getConteneurAttente(){
		conteneurAttente = new JPanel();
		// No layout manager, so label and bar rely on their explicit location and size.
		conteneurAttente.setLayout(null);
		conteneurAttente.setLocation(0, 0);
		conteneurAttente.setSize(450, 200);
		conteneurAttente.add(getLabelAttente());
		conteneurAttente.add(getProgressBar());
		return conteneurAttente;
	}
	
	
	/**
	 * Méthode de définition du label de base
	 * @return le label d'attente
	 */
	private JLabel getLabelAttente(){
		attenteLabel=new JLabel();
		attenteLabel.setText("Préparation du benchmark...");
		attenteLabel.setLocation(15, 20);
		attenteLabel.setSize(420, 25);
		return attenteLabel;
	}

	
	/**
	 * Méthode de définition de la JProgressBar
	 * @return la barre de progression
	 */
	private JProgressBar getProgressBar(){
		attenteProgressBar=new JProgressBar();
		attenteProgressBar.setLocation(10, 80);
		attenteProgressBar.setSize(420, 15);
		attenteProgressBar.setIndeterminate(true);
		return attenteProgressBar;
	}


	/**
	 * Méthode permettant l'affichage du label passé en paramètre
	 * @param label
	 */
	public void setLabel(String label){
		// Requires a prior call to getFenetreAttente, else attenteLabel is null. Only the latest
		// window's label changes.
		attenteLabel.setText(label);
	}

}
