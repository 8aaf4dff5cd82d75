package spore.ecrans;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Description: Classe permettant la gestion du composant AjoutScenarios composé d'un JPanel
 * permettant la saisie du utilisateurs et du nombre d'occurences
 */

//Classe de définition de la fenêtre d'ajout de scénarios
public class AjoutScenarios {

	//Initialisation des variables
	private JFrame fenetreAjoutScenarios = null;
	private JPanel conteneurPrincipal = null;
	private JPanel parametragePanel = null;
	private JLabel occurencesLabel = null;
	private JLabel utilisateurSimultLabel = null;
	private JTextField occurencesTxt = null;
	private JTextField utilisateurSimultTxt = null;
	private JButton validerBtn = null;
	private JButton annulerBtn = null;
	/**
	 * These public fields are filled by getFenetreAjoutScenarios on its first call only. The OK
	 * button extends valeur and appends to destinationModel.
	 */
	public DefaultListModel sourceModel = null;
	public DefaultListModel destinationModel = null;
	public String valeur = null;
	public int indexVal = 0;

	//Création de la fenêtre, récupère les listes source/destination ainsi que la valeur
	// et sa position dans la liste
	public JFrame getFenetreAjoutScenarios(DefaultListModel sourceModel, DefaultListModel destinationModel, String valeur, int indexVal) {
		// The frame and the saved arguments are set once. Later calls return the same window and
		// ignore the new arguments.
		if (fenetreAjoutScenarios == null) {
			fenetreAjoutScenarios = new JFrame();
			fenetreAjoutScenarios.setSize(new Dimension(327, 212));
			fenetreAjoutScenarios.setTitle("Spore");
			fenetreAjoutScenarios.setContentPane(getConteneurPrincipal());
			fenetreAjoutScenarios.setLocationRelativeTo(null);
			
			//Sauvegarde des paramètres dans les attributs
			this.sourceModel = sourceModel;
			this.destinationModel = destinationModel;
			this.valeur = valeur;
			this.indexVal = indexVal;
		}
		return fenetreAjoutScenarios;
	}

	//Définition de la JPanel principale
	private JPanel getConteneurPrincipal() {
		if (conteneurPrincipal == null) {
			conteneurPrincipal = new JPanel();
			// No layout manager, so every child must get explicit bounds or it will not show.
			conteneurPrincipal.setLayout(null);
			conteneurPrincipal.add(getParametragePanel(), null);
			conteneurPrincipal.add(getValiderBtn(), null);
			conteneurPrincipal.add(getAnnulerBtn(), null);
		}
		return conteneurPrincipal;
	}

	//Définition du panel de paramètrage pour le nombre d'occurences et d'utilsateurs
	private JPanel getParametragePanel() {
		if (parametragePanel == null) {
			utilisateurSimultLabel = new JLabel();
			utilisateurSimultLabel.setBounds(new Rectangle(15, 75, 190, 25));
			utilisateurSimultLabel.setText("Utilisateurs simultanés :");
			occurencesLabel = new JLabel();
			occurencesLabel.setBounds(new Rectangle(15, 30, 140, 25));
			occurencesLabel.setText("Occurences : ");
			parametragePanel = new JPanel();
			parametragePanel.setLayout(null);
			parametragePanel.setBounds(new Rectangle(13, 12, 290, 121));
			parametragePanel.setBorder(BorderFactory.createTitledBorder("Param\u00e9tres du sc\u00e9nario \u00e0 ajouter"));
			parametragePanel.add(occurencesLabel, null);
			parametragePanel.add(utilisateurSimultLabel, null);
			parametragePanel.add(getOccurencesTxt(), null);
			parametragePanel.add(getUtilisateurSimultTxt(), null);
		}
		return parametragePanel;
	}

	//Définition du JTextField pour la saisie du nombre d'occurences
	private JTextField getOccurencesTxt() {
		if (occurencesTxt == null) {
			occurencesTxt = new JTextField();
			// The Fonction document rejects any insertion holding a non-digit, so parseInt below
			// only sees digits or an empty string.
			occurencesTxt.setDocument(new Fonction());
			occurencesTxt.setBounds(new Rectangle(200, 30, 80, 25));
		}
		return occurencesTxt;
	}

	//Définition du JTextField pour la saisie du nombre d'utilisateurs
	private JTextField getUtilisateurSimultTxt() {
		if (utilisateurSimultTxt == null) {
			utilisateurSimultTxt = new JTextField();
			utilisateurSimultTxt.setDocument(new Fonction());
			utilisateurSimultTxt.setBounds(new Rectangle(200, 75, 80, 25));
		}
		return utilisateurSimultTxt;
	}

	//Définission du bouton permettant de valider l'ajout du scénario
	private JButton getValiderBtn() {
		if (validerBtn == null) {
			validerBtn = new JButton();
			validerBtn.setBounds(new Rectangle(60, 140, 90, 25));
			validerBtn.setText("OK");
			validerBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Both counts stay 0 when either field is empty, which leads to the error
					// message below.
					int nbUtil = 0;
		            int nbOcc = 0;
		            String textUtil=AjoutScenarios.this.utilisateurSimultTxt.getText();
		            String textOcc=AjoutScenarios.this.occurencesTxt.getText();
		            //Test de rentrée de l'utilisateur
		            if((textUtil.equals(""))||(textOcc.equals(""))){
		            	//Si le champ est vide, les valeurs restent à 0
		            } else {
		              nbUtil = Integer.parseInt(textUtil);
		              nbOcc = Integer.parseInt(textOcc);
		            }
		            // Both counts must be non-zero, and "0" or "00" parses to 0 and is refused. On
		            // success the raw field texts are appended, occurrences first: valeur "login"
		            // with 5 occurrences and 20 users becomes "login/5/20". Leading zeros are kept
		            // as typed.
		            if((nbUtil != 0)&&(nbOcc != 0)){
			        	//Ajout des occurences et utilisateurs à la fin de la chaine
						valeur = valeur + "/" + getOccurencesTxt().getText() + "/" + getUtilisateurSimultTxt().getText();
						//Ajout de la chaine à la fin de la liste destination
						destinationModel.add(destinationModel.getSize(), valeur);
						//Fermeture de la fenêtre d'ajout de scénario
						fenetreAjoutScenarios.dispose();
		            } else {
		            	// A null parent centres the dialog on the screen. The window stays open so
		            	// the user can correct the fields.
		            	JOptionPane.showMessageDialog(null, "saisir un nombre d'utilisateurs ou d'occurences supérieur à 0.");
		            }
				}
			});
		}
		return validerBtn;
	}

	//Définition du bouton permettant l'annulation du processus d'ajout de scénario
    private JButton getAnnulerBtn() {
		if (annulerBtn == null) {
			annulerBtn = new JButton();
			annulerBtn.setBounds(new Rectangle(165, 140, 90, 25));
			annulerBtn.setText("Annuler");
			annulerBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					//Fermeture de la fenêtre
					fenetreAjoutScenarios.dispose();
				}
			});
		}
		return annulerBtn;
	}
}
