package spore.ecrans;

import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

import spore.ClassePrincipale;
import spore.scenarios.ExecSimulation;

/**
 * Affiche la fenêtre pour la personnalisation des graphiques, du réseau et le nettoyage des parapheurs.
 *
 */
public class OngletOptions {
	
	/** L'onglet contenu dans la fenêtre de résultat */
	private JPanel ongletOption = null;
	
	/** Boite à cocher pour la RAM */
	private static JCheckBox ramCB = null;
	
	/** Boite à cocher pour le processeur */
	private static JCheckBox processeurCB = null;
	
	/** Boite à cocher pour le disques */
	private static JCheckBox disqueCB = null;
	
	/** Boite à cocher pour la base de données */
	private static JCheckBox baseDonneesCB = null;
	
	/** Boite à cocher pour les réseaux */
	private static JCheckBox reseauxCB = null;
	
	/** Libellé de la bande passante montante */
	private JLabel BPupLabel = null;

	/** Libellé de la bande passante descendante */
	private JLabel BPdownLabel = null;

	/** Panneau contenant les composants pour le nettoyage */
	private JPanel nettoyerPanel;
	
	/** Champ pour entrer l'adresse du parapheur à nettoyer */
	private JTextField adresseNettoyerTxt;
	
	/** Bouton de lancement du nettoyage */
	private JButton nettoyerBtn;
	
	/** Champ pour entrer le nombre de dossiers à supprimer */
	private JTextField nbNettoyerTxt;
	
	/** Libellé de l'adresse du parapheur à nettoyer */
	private JLabel adresseNettoyerLabel;
	
	/** Libellé du nombre de dossiers à supprimer */
	private JLabel nbNettoyerLabel;
	
	/** Le nom du scénario à exécuter pour le nettoyage*/
	private final String scenarioNettoyeur = ResourceBundle
	.getBundle("config.config").getString("scenarioNettoyeur");
	
	/** Panneau contenant les boites à cocher d'affichage des graphiques */
	private JPanel persoGraphiquesPanel;
	
	/** Panneau contenant les composants pour la limitation du réseau */
	private JPanel persoBPPanel;
	
	/** Logger */
	protected static Logger logger;

	/**
	 * Contructeur de la fenêtre des options avancées
	 */
	public OngletOptions() {
		// logger is static, so every new OngletOptions reassigns it. The clean-up button's
		// listener reads the field when it is clicked.
		logger = ClassePrincipale.getLogger();
	}
	
	/**
	 * Initialise l'onglet des options
	 * @return l'onglet des options
	 */
	public JPanel getOngletOption() {
		// Built once on first call, and later calls return the same panel. The layout is null, so
		// children keep the absolute bounds set in their own getters: the chart panel spans x 12
		// to 362, and the clean-up panel starts at x 500.
		if (ongletOption == null) {
			ongletOption = new JPanel();
			ongletOption.setLayout(null);
			ongletOption.setSize(new java.awt.Dimension(190,150));
			ongletOption.add(getPersoGraphiquesPanel(), null);
			ongletOption.add(getNettoyerPanel(), null);
		}
		return ongletOption;
	}

	/**
	 * Initialise le panneau de personalisation du graphique générer
	 * @return le panneau de personalisation du graphique
	 */
	private JPanel getPersoGraphiquesPanel() {
		// Building this panel is what creates the five static check boxes. The isCheck methods
		// depend on it having run at least once.
		if (persoGraphiquesPanel == null) {
			persoGraphiquesPanel = new JPanel();
			persoGraphiquesPanel.setLayout(null);
			persoGraphiquesPanel.setBounds(new java.awt.Rectangle(12,12,350,220));
			persoGraphiquesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Choisir les graphiques affichés"));
			// Boxes are stacked 40 pixels apart, from RAM at y 30 down to Réseaux at y 190. At
			// height 21 the last one ends at 211, inside the 220-high panel.
			persoGraphiquesPanel.add(getReseauxCB(), null);
			persoGraphiquesPanel.add(getBaseDonneesCB(), null);
			persoGraphiquesPanel.add(getDisqueCB(), null);			
			persoGraphiquesPanel.add(getProcesseurCB(), null);
			persoGraphiquesPanel.add(getRamCB(), null);
		}
		return persoGraphiquesPanel;
	}

	/**
	 * Initialise la boite à cocher pour le réseau
	 * @return la boite à cocher pour le réseau
	 */
	private JCheckBox getReseauxCB() {
		// The check boxes are static, so only the first OngletOptions creates them and later
		// instances reuse the same components. Every box starts selected.
		if (reseauxCB == null) {
			reseauxCB = new JCheckBox("", true);
			reseauxCB.setBounds(new java.awt.Rectangle(12,190,170,21));
			reseauxCB.setText("Réseaux");
		}
		return reseauxCB;
	}
	
	/**
	 * Initialise la boite à cocher pour la base de données
	 * @return la boite à cocher pour la base de données
	 */
	private JCheckBox getBaseDonneesCB() {
		if (baseDonneesCB == null) {
			baseDonneesCB = new JCheckBox("", true);
			baseDonneesCB.setBounds(new java.awt.Rectangle(12,150,170,21));
			baseDonneesCB.setText("Base de données");
		}
		return baseDonneesCB;
	}

	/**
	 * Initialise la boite à cocher pour le disque
	 * @return la boite à cocher pour le disque
	 */
	private JCheckBox getDisqueCB() {
		if (disqueCB == null) {
			disqueCB = new JCheckBox("", true);
			disqueCB.setBounds(new java.awt.Rectangle(12,110,170,21));
			disqueCB.setText("Accès disque");
		}
		return disqueCB;
	}

	/**
	 * Initialise la boite à cocher pour la processeur
	 * @return la boite à cocher pour le processeur
	 */
	private JCheckBox getProcesseurCB() {
		if (processeurCB == null) {
			processeurCB = new JCheckBox("", true);
			processeurCB.setBounds(new java.awt.Rectangle(12,70,170,21));
			processeurCB.setText("Processeur");
		}
		return processeurCB;
	}

	/**
	 * Initialise la boite à cocher pour la RAM
	 * @return la boite à cocher pour la RAM
	 */
	private JCheckBox getRamCB() {
		if (ramCB == null) {
			ramCB = new JCheckBox("", true);
			ramCB.setBounds(new java.awt.Rectangle(12,30,170,21));
			ramCB.setText("RAM");
		}
		return ramCB;
	}
	
	/**
	 * Initialise le panneau pour la limitation du réseau
	 * @return le panneau pour la limitation du réseau
	 */
	private JPanel getPersoBPPanel() {
		if (persoBPPanel == null) {
			persoBPPanel = new JPanel();
			persoBPPanel.setLayout(null);
			persoBPPanel.setBounds(new java.awt.Rectangle(12,250,350,120));
			persoBPPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Limiter le réseau"));
			persoBPPanel.add(getBPdownLabel(), null);
			persoBPPanel.add(getBPupLabel(), null);
		}
		return persoBPPanel;
	}

	/**
	 * Initialise le libellé de la bande passante descendante du réseau
	 * @return le libellé de la bande passante descendante du réseau
	 */
	private JLabel getBPdownLabel() {
		if (BPdownLabel == null) {
			BPdownLabel = new JLabel();
			BPdownLabel.setText("Débit descendant(en Ko):");
			BPdownLabel.setSize(200,25);
			BPdownLabel.setLocation(20,70);
		}
		return BPdownLabel;
	}

	/**
	 * Initialise le libellé de la bande passante montante du réseau
	 * @return le libellé de la bande passante montante du réseau
	 */
	private JLabel getBPupLabel() {
		if (BPupLabel == null) {
			BPupLabel = new JLabel();
			BPupLabel.setText("Débit montant(en Ko):");
			BPupLabel.setSize(200,25);
			BPupLabel.setLocation(20,30);
		}
		return BPupLabel;
	}

	/**
	 * Precondition: ramCB stays null until getPersoGraphiquesPanel has run, so calling this
	 * earlier throws NullPointerException. The same holds for the other isCheck methods below.
	 */
	public static boolean isCheckRam() {
		if (ramCB.isSelected()) { return true; }
		else { return false; }
	}
	
	public static boolean isCheckBDD() {
		if (baseDonneesCB.isSelected()) { return true; }
		else { return false; }
	}
	
	public static boolean isCheckProcesseur() {
		if (processeurCB.isSelected()) { return true; }
		else { return false; }
	}
	
	public static boolean isCheckDisque() {
		if (disqueCB.isSelected()) { return true; }
		else { return false; }
	}
	
	public static boolean isCheckReseau() {
		if (reseauxCB.isSelected()) { return true; }
		else { return false; }
	}

	/**
	 * Initialise le panneau de nettoyage du parapheur
	 * @return le panneau de nettoyage du parapheur
	 */
	private JPanel getNettoyerPanel() {
		// Text fields at x 260 sit beside labels at x 10, on rows y 20 and y 60. The button sits
		// below at y 100, and its right edge at 305 + 110 = 415 stays inside the 420-wide panel.
		if (nettoyerPanel == null) {
			nettoyerPanel = new JPanel();
			nettoyerPanel.setLayout(null);
			nettoyerPanel.setBounds(new java.awt.Rectangle(500,12,420,130));
			nettoyerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Nettoyer le parapheur"));
			nettoyerPanel.add(getNbNettoyerLabel());
			nettoyerPanel.add(getAdresseNettoyerTxt());
			nettoyerPanel.add(getAdresseNettoyerLabel());
			nettoyerPanel.add(getNbNettoyerTxt());
			nettoyerPanel.add(getNettoyerBtn(), null);
		}
		return nettoyerPanel;
	}

	/**
	 * Initialise le libellé de l'adresse du parapheur à nettoyer
	 * @return le libellé de l'adresse du parapheur à nettoyer
	 */
	private JLabel getAdresseNettoyerLabel() {
		if (adresseNettoyerLabel == null) {
			adresseNettoyerLabel = new JLabel();
			adresseNettoyerLabel.setText("Adresse du parapheur :");
			adresseNettoyerLabel.setSize(200,25);
			adresseNettoyerLabel.setLocation(10,20);
		}
		return adresseNettoyerLabel;
	}

	/**
	 * Initialise le champ pour entrer l'adresse du parapheur à nettoyer
	 * @return le champ pour entrer l'adresse du parapheur à nettoyer
	 */
	private JTextField getAdresseNettoyerTxt() {
		if (adresseNettoyerTxt == null) {
			adresseNettoyerTxt = new JTextField();
			adresseNettoyerTxt.setBounds(new java.awt.Rectangle(260,20,150,25));
		}
		return adresseNettoyerTxt;
	}

	/**
	 * Initialise le libellé pour le nombre de dossiers à supprimer
	 * @return le libellé pour le nombre de dossiers à supprimer
	 */
	private JLabel getNbNettoyerLabel() {
		if (nbNettoyerLabel == null) {
			nbNettoyerLabel = new JLabel();
			nbNettoyerLabel.setText("Nombre de dossiers à supprimer :");
			nbNettoyerLabel.setSize(250,25);
			nbNettoyerLabel.setLocation(10,60);
		}
		return nbNettoyerLabel;
	}

	/**
	 * Initialise le champ pour entrer le nombre de dossiers à supprimer
	 * @return le champ pour entrer le nombre de dossiers à supprimer
	 */
	private JTextField getNbNettoyerTxt() {
		if (nbNettoyerTxt == null) {
			nbNettoyerTxt = new JTextField();
			nbNettoyerTxt.setBounds(new java.awt.Rectangle(260,60,50,25));
		}
		return nbNettoyerTxt;
	}

	/**
	 * Initialise le bouton permettant de nettoyer le parapheur
	 * @return le bouton permettant de nettoyer le parapheur
	 */
	private JButton getNettoyerBtn() {
		if (nettoyerBtn == null) {
			nettoyerBtn = new JButton();
			nettoyerBtn.setSize(new java.awt.Dimension(110,25));
			nettoyerBtn.setText("Nettoyer");
			nettoyerBtn.setLocation(new java.awt.Point(305,100));
			nettoyerBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					logger.info("Nettoyage du parapheur");
					int nbDossiers;
					try {
						// Empty text, non-numeric text or a value beyond int range throws
						// NumberFormatException. The click is then only logged and ignored, and
						// the button stays enabled. Any int, including zero or a negative value,
						// passes this check.
						nbDossiers = Integer.parseInt(nbNettoyerTxt.getText());
					} catch (NumberFormatException ex) {
						logger.warn("Nombre de dossiers invalide");
						return;
					}
					// The button is disabled only around the executeScenario call, which is made
					// directly in this listener. If that call throws, setEnabled(true) is never
					// reached and the button stays disabled.
					nettoyerBtn.setEnabled(false);
					// scenarioNettoyeur comes from key scenarioNettoyeur in the config.config
					// bundle, read at construction. A missing bundle or key throws
					// MissingResourceException then, not here. The address is passed exactly as
					// typed, possibly empty.
					ExecSimulation.executeScenario(scenarioNettoyeur, nbDossiers,adresseNettoyerTxt.getText());
					nettoyerBtn.setEnabled(true);
				}
			});
		}
		return nettoyerBtn;
	}
}
