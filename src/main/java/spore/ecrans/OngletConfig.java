/*
 * Builds a Swing tab, laid out with absolute coordinates, where a scenario gets a label, a
 * description, a .jmx file path, an application (I-Parapheur or WebRSA), an ordered list of
 * actions and an ordered list of users, and is then saved through AccesDatabase.saveScenario. Each
 * component is created by a getter that stores it in a field; getOngletConfig assembles the tab
 * once, and the button listeners then read and write those fields and the four shared
 * DefaultListModel objects. The constructor must build the radio buttons first, because the action
 * and user loaders test which radio is selected. Choosing a radio reloads the available actions
 * from the database and rebuilds the available users, while the Enregistrer button validates the
 * form, saves it and resets it. Messages appear in a small frame that is rebuilt for each message.
 */
package spore.ecrans;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import spore.database.AccesDatabase;
import spore.modeles.Applications;

/**
 * 
 * Onglet de configuration des scénarios
 *
 */
public class OngletConfig {

    private JPanel ongletConfig = null; 
    private JLabel libelleScenarioLabel = null;
    private JTextField libelleScenarioTxt = null;
    private JLabel descScenarioLabel;
    private JTextArea descScenarioTxt;
    private JScrollPane descriptionScenarioPanel;
    private JLabel pathScenarioLabel;
    private JTextField pathScenarioTxt;
    private JButton enregistrerAvBtn;
    private JLabel nbDossiersScenarioLabel;
    private JTextField nbDossiersScenarioTxt;
    private JLabel nbUtilisateursImpliquesLabel;
    private JTextField nbUtilisateursImpliquesTxt;
    /**
     * Holds the most recent message frame; it is replaced each time a message is shown.
     */
    private JFrame fenetreErreurPathScenarios = null;
    private JPanel conteneurPrincipal = null;
    private JButton fermerBtn = null;
    private JLabel erreurLabel;
    private JScrollPane actionAjouteSP;
    private JList listeActionsDispo;
    private JScrollPane actionDispoSP;
    /**
     * Available actions for the selected application; refilled by getListeActionsDispo and
     * displayed by listeActionsDispo.
     */
    private DefaultListModel modelActionDispo = new DefaultListModel();
    /**
     * Actions chosen for the scenario, in the order they will be saved; filled by the add and
     * reorder buttons and cleared after a successful save.
     */
    private DefaultListModel modelActionAjoute = new DefaultListModel();
    /**
     * Users chosen for the scenario, in saving order; filled and reordered by the user buttons and
     * cleared after a successful save.
     */
    private DefaultListModel modelUserAjoute = new DefaultListModel();
    /**
     * Available users, rebuilt from the two configured prefixes whenever getListeUserDispo runs.
     */
    private DefaultListModel modelUserDispo = new DefaultListModel();
    /**
     * Database access used to load the actions of an application; saving goes through the static
     * AccesDatabase.saveScenario instead.
     */
    private AccesDatabase base;
    private JButton ajouterBtn;
    private JButton supprimerBtn;
    private JList listeActionsAjoute;
    private JButton monterBtn;
    /**
     * Action names loaded for the current application, sorted before they are copied into
     * modelActionDispo.
     */
    private ArrayList<String> listeActions = new ArrayList<String>();
    private JButton descendreBtn;
    private JButton parcourirBtn;
    private JPanel actionsPanel;
    private JPanel userPanel;
    private JScrollPane userAjouteSP;
    private JList listeUserAjoute;
    private JScrollPane userDispoSP;
    private JList listeUserDispo;
    private JButton supprimerBtnUsers;
    private JButton ajouterBtnUser;
    private JButton monterBtnUser;
    private JButton descendreBtnUser;
    
    /**
     * The four settings below are read from the config.config bundle when the object is created; a
     * missing bundle or key makes ResourceBundle throw MissingResourceException, so construction
     * fails.
     */
    private String prexifeUser = ResourceBundle.getBundle("config.config")
    .getString("prexifeUser");
    
    private String prexifeSecretaire = ResourceBundle.getBundle("config.config")
    .getString("prexifeSecretaire");
    
    private String libelleAppliParapheur = ResourceBundle.getBundle("config.config")
    .getString("libelleAppliParapheur");
    
    private String libelleAppliWebrsa = ResourceBundle.getBundle("config.config")
    .getString("libelleAppliWebrsa");
    private JPanel proprietesPanel;
    private JRadioButton webrsaRadio;
    private JRadioButton paraphRadio;
    private ButtonGroup radioButton;
    private JPanel appliPanel;
    
    /**
     * Constructeur
     * 
     * @param base
     */
    public OngletConfig(AccesDatabase base) {
        this.base = base;
        // The radios must exist before getOngletConfig runs, since getListeActionsDispo and
        // getListeUserDispo read their selection while the panels are built.
        this.getRadioButton();
    }
    
    /**
     * Permet d'afficher l'onglet prinicpal "config"
     * 
     * @return <br>
     *         - ongletConfig
     */
    public JPanel getOngletConfig() {
        // Built only once, so later calls return the same panel; its null layout means each child
        // is placed by its own bounds.
        if (ongletConfig == null) {
            ongletConfig = new JPanel();
            ongletConfig.setLayout(null);
            ongletConfig.setSize(new Dimension(190, 150));
            ongletConfig.add(getEnregistrerAvBtn());
            // The properties panel creates the count fields and labels that the radio listeners
            // change, so those listeners depend on this tab having been built.
            ongletConfig.add(getProprietesPanel());
            // Building the actions panel loads the available actions from the database through
            // getListeActionsDispo, so a SQL failure surfaces here as a RuntimeException.
            ongletConfig.add(getActionsPanel());
            ongletConfig.add(getUsersPanel());
            ongletConfig.add(getAppliPanel());
        }
        return ongletConfig;
    }

    private JPanel getAppliPanel() {
		if(appliPanel==null) {
			appliPanel = new JPanel();
			appliPanel.setLayout(null);
			// Occupies y 10 to 90 at the top left, just above the properties panel that starts at
			// y 100.
			appliPanel.setBounds(new Rectangle(10, 10, 300, 80));
			appliPanel.setBorder(BorderFactory.createTitledBorder("Applications"));
			appliPanel.add(getParaphRadio());
			appliPanel.add(getWebrsaRadio());
		}
		return appliPanel;
	}
    private ButtonGroup getRadioButton(){
    	if(radioButton==null){
    		// Grouping makes the two radios exclusive, so selecting one clears the other;
    		// I-Parapheur starts selected.
    		radioButton = new ButtonGroup();
    		radioButton.add(getParaphRadio());
    		radioButton.add(getWebrsaRadio());
    		
    	}
		return radioButton;
    }
    private JRadioButton getParaphRadio() {
		
		if (paraphRadio==null){
			paraphRadio=new JRadioButton();
			paraphRadio.setLocation(5, 20);
			paraphRadio.setSize(120, 25);
			paraphRadio.setText("I-Parapheur");
			paraphRadio.setSelected(true);	
			paraphRadio.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent arg0) {
					// Reloads the parapheur actions and the five parapheur users, then clears and
					// shows both count fields so they have to be typed in; the lists of added
					// actions and users are not touched.
					if (paraphRadio.isSelected()){
						
						getListeActionsDispo();
						getListeUserDispo();
						nbDossiersScenarioTxt.setText("");
						nbDossiersScenarioTxt.setVisible(true);
						nbDossiersScenarioLabel.setVisible(true);
						nbUtilisateursImpliquesTxt.setText("");
						nbUtilisateursImpliquesTxt.setVisible(true);
						nbUtilisateursImpliquesLabel.setVisible(true);
						// Restores the full 300 pixel height so the count rows at y 180 to 255 are
						// visible again.
						proprietesPanel.setBounds(new Rectangle(12, 100, 300, 300));
					}
					
				}
				
			});
			
		}
		return paraphRadio;
	}
    private JRadioButton getWebrsaRadio() {
		
		if (webrsaRadio==null){
			webrsaRadio=new JRadioButton();
			webrsaRadio .setLocation(5, 45);
			webrsaRadio.setSize(120, 25);
			webrsaRadio.setText("WebRSA");
			webrsaRadio.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					if (webrsaRadio.isSelected()){
						
						getListeActionsDispo();
						getListeUserDispo();
						// The counts are fixed at 1 and hidden: the save check needs both fields
						// non-empty, and parseInt then yields 1 for each.
						nbDossiersScenarioTxt.setText("1");
						nbDossiersScenarioTxt.setVisible(false);
						nbDossiersScenarioLabel.setVisible(false);
						nbUtilisateursImpliquesTxt.setText("1");
						nbUtilisateursImpliquesTxt.setVisible(false);
						nbUtilisateursImpliquesLabel.setVisible(false);
						// Height 200 cuts the panel off just after the path row, where the hidden
						// count rows used to be.
						proprietesPanel.setBounds(new Rectangle(12, 100, 300, 200));
					
					}
					
				}
				
			});
			
			
		}
		return webrsaRadio;
	}

    private JPanel getProprietesPanel() {
		if (proprietesPanel==null){
			proprietesPanel=new JPanel();
			proprietesPanel.setLayout(null);
			// Starts at the parapheur height of 300, matching the radio selected by default.
			proprietesPanel.setBounds(new Rectangle(12, 100, 300, 300));
			proprietesPanel.setBorder(BorderFactory.createTitledBorder("Propriétés"));
			proprietesPanel.add(getLibelleScenarioLabel());
			proprietesPanel.add(getLibelleScenarioTxt());
			proprietesPanel.add(getDescScenarioLabel());
			proprietesPanel.add(getDescriptionScenarioPanel(), null);
			proprietesPanel.add(getPathScenarioLabel());
			proprietesPanel.add(getPathScenarioTxt());
			// On screen the users count row sits above the folders count row (y 180 versus 230),
			// whatever order they are added in.
			proprietesPanel.add(getNbDossiersScenarioLabel());
			proprietesPanel.add(getNbDossiersScenarioTxt());
			proprietesPanel.add(getNbUtilisateursImpliquesLabel());
			proprietesPanel.add(getNbUtilisateursImpliquesTxt());
			// The browse button sits at x 220 on the same row as the read-only path field.
			proprietesPanel.add(getParcourirBtn(), null);
			
		}
		return proprietesPanel;
	}
    /**
     * Methode qui permet d'afficher la liste des actions possibles
     * @return
     */
    private JPanel getActionsPanel() {
        if(actionsPanel == null) {
            actionsPanel = new JPanel();
            actionsPanel.setLayout(null);
            // Placed to the right of the properties panel; the users panel below has the same size
            // at y 320.
            actionsPanel.setBounds(new Rectangle(500, 12, 450, 260));
            actionsPanel.setBorder(BorderFactory.createTitledBorder("Actions disponibles"));
            actionsPanel.add(getActionDispoSP());
            actionsPanel.add(getActionAjouteSP());
            actionsPanel.add(getAjouterBtn(), null);
            actionsPanel.add(getSupprimerBtn(), null);
            actionsPanel.add(getMonterBtn(), null);
            actionsPanel.add(getDescendreBtn(), null);
        }
        return actionsPanel;
    }
    
    private JPanel getUsersPanel() {
        if(userPanel == null) {
            userPanel = new JPanel();
            userPanel.setLayout(null);
            userPanel.setBounds(new Rectangle(500, 320, 450, 260));
            userPanel.setBorder(BorderFactory.createTitledBorder("Utilisateurs disponibles"));
            userPanel.add(getUserDispoSP());
            userPanel.add(getUserAjouteSP());
            userPanel.add(getAjouterBtnUser(), null);
            userPanel.add(getSupprimerBtnUser(), null);
            userPanel.add(getMonterBtnUser(), null);
            userPanel.add(getDescendreBtnUser(), null);
        }
        return userPanel;
    }

	/**
     * Label qui indique de saisir le libellé du sc&eacute;nario
     * 
     * @return
     */
    private JLabel getLibelleScenarioLabel() {
        if (libelleScenarioLabel == null) {
            libelleScenarioLabel = new JLabel();
            libelleScenarioLabel.setText("Libellé du Scénario : ");
            libelleScenarioLabel.setLocation(new Point(10, 20));
            libelleScenarioLabel.setSize(new Dimension(200, 25));
        }
        return libelleScenarioLabel;
    }

    /**
     * zone de text pour la saisi du libellé du scenario
     * 
     * @return
     */
    private JTextField getLibelleScenarioTxt() {
        if (libelleScenarioTxt == null) {
            libelleScenarioTxt = new JTextField();
            libelleScenarioTxt.setSize(new Dimension(200, 25));
            libelleScenarioTxt.setLocation(new Point(10, 40));
        }
        return libelleScenarioTxt;
    }

    /**
     * Label qui indique de saisir la description du sc&eacute;nario
     * 
     * @return
     */
    private JLabel getDescScenarioLabel() {
        if (descScenarioLabel == null) {
            descScenarioLabel = new JLabel();
            descScenarioLabel.setText("Description du scénario : ");
            descScenarioLabel.setLocation(new Point(10, 65));
            descScenarioLabel.setSize(new Dimension(200, 25));
        }
        return descScenarioLabel;
    }

    /**
     * Zone de text pour la saisi de la desctiption
     * 
     * @return
     */
    private JScrollPane getDescriptionScenarioPanel() {
        if (descriptionScenarioPanel == null) {
            descriptionScenarioPanel = new JScrollPane();
            descriptionScenarioPanel.setBounds(new Rectangle(10, 85, 200, 50));
            descriptionScenarioPanel.setViewportView(getDescScenarioTxt());
        }
        return descriptionScenarioPanel;
    }

    private JTextArea getDescScenarioTxt() {
        if (descScenarioTxt == null) {
            descScenarioTxt = new JTextArea();
        }
        return descScenarioTxt;
    }

    /**
     * Label qui indique de saisir le chemin du sc&eacute;nario
     * 
     * @return
     */
    private JLabel getPathScenarioLabel() {
        if (pathScenarioLabel == null) {
            pathScenarioLabel = new JLabel();
            pathScenarioLabel.setText("Chemin du Scénario : ");
            pathScenarioLabel.setLocation(new Point(10, 135));
            pathScenarioLabel.setSize(new Dimension(200, 25));
        }
        return pathScenarioLabel;
    }

    /**
     * Zone de text pour la saisi du chemin
     * 
     * @return
     */
    private JTextField getPathScenarioTxt() {
        if (pathScenarioTxt == null) {
            pathScenarioTxt = new JTextField();
            // Not editable, so the path can only come from the file chooser; the save check still
            // tests its format.
            pathScenarioTxt.setEditable(false);
            pathScenarioTxt.setSize(new Dimension(200, 25));
            pathScenarioTxt.setLocation(new Point(10, 155));
        }
        return pathScenarioTxt;
    }

    private JButton getParcourirBtn() {
        // Unlike most getters, this one builds a new button on every call; it is called once,
        // while the properties panel is built.
        parcourirBtn = new JButton();
        parcourirBtn.setSize(new Dimension(44, 25));
        parcourirBtn.setLocation(new Point(220, 155));
        parcourirBtn.setText("...");
        //Create a file chooser
        final JFileChooser fc = new JFileChooser();
        // One chooser serves every click of this button, so it keeps its current folder between
        // uses.
        parcourirBtn.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent arg0) {
                // showOpenDialog blocks until the dialog closes; only an approved choice replaces
                // the path, so cancelling keeps the previous value.
                int returnVal = fc.showOpenDialog(getOngletConfig());

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    pathScenarioTxt.setText(file.getAbsolutePath());
                }

            }
        } );
        
        return parcourirBtn;
        
    }
    
    /**
     * Label qui indique de le nombre de dossiers n&eacute;cessaires a la cr&eacute;ations des nouveaux dossiers
     * 
     * @return
     */
    private JLabel getNbDossiersScenarioLabel() {
        if (nbDossiersScenarioLabel == null) {
            nbDossiersScenarioLabel = new JLabel();
            nbDossiersScenarioLabel.setText("Nombre de dossiers nécessaires : ");
            nbDossiersScenarioLabel.setLocation(new Point(10, 230));
            nbDossiersScenarioLabel.setSize(new Dimension(250, 25));
        }
        return nbDossiersScenarioLabel;
    }

    /**
     * Zone de text pour la saisi du nombre de dossiers nécessaire
     * 
     * @return
     */
    private JTextField getNbDossiersScenarioTxt() {
        if (nbDossiersScenarioTxt == null) {
            nbDossiersScenarioTxt = new JTextField();
            nbDossiersScenarioTxt.setDocument(new Fonction());
            nbDossiersScenarioTxt.setSize(new Dimension(200, 25));
            nbDossiersScenarioTxt.setLocation(new Point(10, 250));
        }
        return nbDossiersScenarioTxt;
    }

    /**
     * Label qui indique le nombre d'utilisateur impliqué dans la circulation
     * 
     * @return
     */
    private JLabel getNbUtilisateursImpliquesLabel() {
        if (nbUtilisateursImpliquesLabel == null) {
            nbUtilisateursImpliquesLabel = new JLabel();
            nbUtilisateursImpliquesLabel.setText("Nombre d'utilisateurs impliqués :");
            nbUtilisateursImpliquesLabel.setLocation(new Point(10, 180));
            nbUtilisateursImpliquesLabel.setSize(new Dimension(250, 25));
        }
        return nbUtilisateursImpliquesLabel;
    }

    /**
     * Zone de saisi pour indiquer le nombres d'utilisateurs impliqués
     * 
     * @return
     */
    private JTextField getNbUtilisateursImpliquesTxt() {
        if (nbUtilisateursImpliquesTxt == null) {
            nbUtilisateursImpliquesTxt = new JTextField();
            nbUtilisateursImpliquesTxt.setDocument(new Fonction());
            nbUtilisateursImpliquesTxt.setSize(new Dimension(200, 25));
            nbUtilisateursImpliquesTxt.setLocation(new Point(10, 200));
        }
        return nbUtilisateursImpliquesTxt;
    }

    /**
     * Bouton d'enregistrement des informations du scénario
     * 
     * @return
     */
    private JButton getEnregistrerAvBtn() {
        if (enregistrerAvBtn == null) {
            enregistrerAvBtn = new JButton();
            enregistrerAvBtn.setSize(new Dimension(120, 25));
            enregistrerAvBtn.setText("Enregistrer");
            enregistrerAvBtn.setLocation(new Point(840, 700));
            enregistrerAvBtn.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent arg0) {
                    // Every text field must be non-empty; under WebRSA the hidden count fields
                    // hold 1 and so pass this test.
                    if (!pathScenarioTxt.getText().equals("") && !libelleScenarioTxt.getText().equals("")
                            && !descScenarioTxt.getText().equals("") && !nbDossiersScenarioTxt.getText().equals("")
                            && !nbUtilisateursImpliquesTxt.getText().equals("")) {
                        // Si le format du chemin du sc&eacute;nario correspond au format de donn&eacute;es attendu
                        if (Pattern.matches("^/{1}([a-zA-Z0-9_\\ ()./-]*)\\.jmx$", pathScenarioTxt.getText())) {
                            // The path regex accepts one leading slash, then letters, digits,
                            // underscore, space, parentheses, dots, slashes and hyphens, and must
                            // end in .jmx: /tmp/plan 1.jmx passes, while C:\plan.jmx and
                            // /tmp/plan.JMX fail. Only a path that passes is checked on disk.
                            File fileScenario = new File(pathScenarioTxt.getText());
                            // A path with the right format but no file behind it gets the
                            // not-found message, and nothing is saved.
                            if (fileScenario.exists()) {
                                // On r&eacute;cupere les actions et les utilisateurs ajout&eacute;s
                                ArrayList<String> mesActions = new ArrayList<String>();
                                // Copies the added actions in display order, which is the order
                                // the reorder buttons set; duplicates are kept.
                                for (int i = 0; i < modelActionAjoute.size(); i++) {
                                    mesActions.add(modelActionAjoute.get(i).toString());
                                }
                                ArrayList<String> mesUsers = new ArrayList<String>();
                                for (int i = 0; i < modelUserAjoute.size(); i++) {
                                    mesUsers.add(modelUserAjoute.get(i).toString());
                                }
                                Applications appli;
                                // Any selection other than I-Parapheur is saved as WebRSA.
                                if (paraphRadio.isSelected()){
                                	appli = Applications.PARAPHEUR;
                                }else appli = Applications.WEBRSA;
                                try {
                                    // Both counts are parsed here; the saved scenario combines the
                                    // application, the three texts, the two counts and the two
                                    // ordered lists.
                                    AccesDatabase.saveScenario(appli,
                                            libelleScenarioTxt.getText(), descScenarioTxt.getText(), pathScenarioTxt
                                                    .getText(), Integer.parseInt(nbDossiersScenarioTxt.getText()),
                                                    Integer.parseInt(nbUtilisateursImpliquesTxt.getText()), mesActions, mesUsers);
                                    // The confirmation is shown before the form is reset; the
                                    // available lists are left as they are, so another scenario
                                    // can be built straight away.
                                    getFenetreInfoCreationScenarios("Confirmation",
                                            "Le scénario a bien été enregistré").setVisible(true);
                                    // On r&eacute;intialise les différentes valeurs
                                    libelleScenarioTxt.setText("");
                                    descScenarioTxt.setText("");
                                    pathScenarioTxt.setText("");
                                    // Sous WebRSA, les deux nombres restent à "1", cachés
                                    nbDossiersScenarioTxt.setText(paraphRadio.isSelected() ? "" : "1");
                                    nbUtilisateursImpliquesTxt.setText(paraphRadio.isSelected() ? "" : "1");
                                    // Clearing the added models empties the right-hand lists,
                                    // since their JLists display these models.
                                    modelActionAjoute.clear();
                                    modelUserAjoute.clear();
                                } catch (SQLException e) {
                                    FenetreErreur.getFenetreErreur("Probleme SQL lors de la sauvegarde du scénario")
                                            .setVisible(true);
                                    e.printStackTrace();
                                    // Wrapping the error in a RuntimeException stops this listener
                                    // after the error window is shown; the form keeps its values
                                    // because the reset steps are skipped.
                                    throw new RuntimeException("Probleme SQL lors de la sauvegarde du scénario", e);
                                }
                            } else {
                                // Si le sc&eacute;nario n'a pas été trouvé
                                getFenetreInfoCreationScenarios("Erreur", "Le scénario est introuvable au chemin spécifié")
                                        .setVisible(true);
                            }
                        } else {
                            // Si le format du chemin n'est pas correct alors on affiche un message.
                            getFenetreInfoCreationScenarios("Erreur", "Le chemin du scénario est incorrect")
                                    .setVisible(true);
                        }
                    } else {
                        // cas ou un champ n'a pas été remplis
                        getFenetreInfoCreationScenarios("Erreur", "Les champs doivent etre remplis").setVisible(true);
                    }
                }

            });
        }
        return enregistrerAvBtn;
    }

    /**
     * Permet de cr&eacute;er la fenetre qui va afficher un message d'information
     * 
     * @param titre
     * @param libelle
     * @return<br>
     *              - fenetreErreurPathScenarios
     */
    public JFrame getFenetreInfoCreationScenarios(String titre, String libelle) {
        // A new frame is built for each message and replaces the field, so several message frames
        // can be open at once.
        fenetreErreurPathScenarios = new JFrame();
        fenetreErreurPathScenarios.setSize(new Dimension(350, 120));
        fenetreErreurPathScenarios.setTitle(titre);
        // The field is set before the content pane is built, which is what lets getFermerBtn
        // capture this frame.
        fenetreErreurPathScenarios.setContentPane(getConteneurPrincipal(libelle));
        // Passing null centres the frame on the screen.
        fenetreErreurPathScenarios.setLocationRelativeTo(null);
        return fenetreErreurPathScenarios;
    }

    /**
     * Permet de créer le JPanel contenat le message d'erreur et le bouton "FERMER"
     * 
     * @return<br>
     *              - conteneurPrincipal
     * @param libelle
     */
    private JPanel getConteneurPrincipal(String libelle) {
        // Rebuilt for every message, so each frame gets its own label and close button.
        conteneurPrincipal = new JPanel();
        conteneurPrincipal.setLayout(null);
        conteneurPrincipal.add(getLabelInfo(libelle), null);
        conteneurPrincipal.add(getFermerBtn(), null);
        return conteneurPrincipal;
    }

    /**
     * Permet de créer le bouton pour fermer le message d'erreur et la fenetre
     * 
     * @return<br>
     *              - fermerBtn
     */
    private JButton getFermerBtn() {
        fermerBtn = new JButton();
        fermerBtn.setBounds(new Rectangle(220, 60, 104, 31));
        fermerBtn.setText("FERMER");
        // The button is built while getFenetreInfoCreationScenarios builds its frame, so the field
        // holds that frame here; each button closes its own frame, even after newer ones.
        final JFrame fenetre = fenetreErreurPathScenarios;
        fermerBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                fenetre.dispose();
            }
        });
        return fermerBtn;
    }

    /**
     * Permet d'afficher le label d'erreur
     * 
     * @return<br>
     *              - erreurLabel
     * @param libelle
     */
    private JLabel getLabelInfo(String libelle) {
        erreurLabel = new JLabel();
        erreurLabel.setText(libelle);
        // Placed at the top left of the 350 by 120 frame, above the close button at y 60.
        erreurLabel.setLocation(new Point(15, 20));
        erreurLabel.setSize(new Dimension(300, 25));
        return erreurLabel;
    }
    
    private JScrollPane getActionAjouteSP() {
        if(actionAjouteSP == null) {
            actionAjouteSP = new JScrollPane();
            actionAjouteSP.setBounds(new Rectangle(265, 20, 170, 200));
            actionAjouteSP.setViewportView(getListeActionsAjoute());
            actionAjouteSP.setBorder(new BevelBorder(BevelBorder.LOWERED));
        }
        return actionAjouteSP;
    }
    
    private JList getListeActionsAjoute() {
        // Creates a new JList on the shared added-actions model; it is called once, when its
        // scroll pane is built, and that instance is the one the buttons read.
        listeActionsAjoute = new JList(modelActionAjoute);
        // On an empty model this selects nothing, so the remove and reorder buttons see a null
        // value and do nothing.
        listeActionsAjoute.setSelectedIndex(0);
        return listeActionsAjoute;
    }
    
    private JScrollPane getActionDispoSP() {
        if(actionDispoSP == null) {
            actionDispoSP = new JScrollPane();
            actionDispoSP.setBounds(new Rectangle(5, 20, 170, 200));
            actionDispoSP.setViewportView(getListeActionsDispo());
            actionDispoSP.setBorder(new BevelBorder(BevelBorder.LOWERED));
        }
        return actionDispoSP;
    }

    private JList getListeActionsDispo() {
        try {
        	// The previous list is cleared before the new one is assigned; if neither radio were
        	// selected, the empty list would remain and the model would end up empty.
        	listeActions.clear();
        	if (paraphRadio.isSelected()){
            // Actions are looked up by the configured application label, not by the Applications
            // enum used when saving.
            listeActions = base.getListActions(libelleAppliParapheur);
        	}else if(webrsaRadio.isSelected())listeActions = base.getListActions(libelleAppliWebrsa);
        } catch (SQLException e) {
            FenetreErreur.getFenetreErreur("Probleme SQL lors de la récupération des actions").setVisible(true);
            e.printStackTrace();
            throw new RuntimeException("Probleme SQL lors de la récupération des actions", e);
        }
        // Natural String order puts upper case before lower case, so B, a, C sorts to B, C, a.
        Collections.sort(listeActions);
        modelActionDispo.clear();
        // Adding at index i while filling from empty simply appends, which keeps the sorted order.
        for(int i=0;i<listeActions.size();i++) {
            modelActionDispo.add(i, listeActions.get(i));
        }
        // La liste affichée est conservée, seul son modèle est rechargé
        if (listeActionsDispo == null) {
            listeActionsDispo = new JList(modelActionDispo);
        }
        // Preselecting the first entry lets the add button work without a click; on an empty model
        // nothing gets selected.
        listeActionsDispo.setSelectedIndex(0);
        return listeActionsDispo;
    }
    
    private JButton getSupprimerBtn() {
        supprimerBtn = new JButton();
        supprimerBtn.setSize(new Dimension(44, 25));
        supprimerBtn.setLocation(new Point(265, 220));
        supprimerBtn.setText("X");
        supprimerBtn.addActionListener( new ActionListener(){

            public void actionPerformed(ActionEvent arg0) {
                // Removes only the selected entry; with nothing selected, the click does nothing.
                if(listeActionsAjoute.getSelectedValue() != null) {
                    modelActionAjoute.remove(listeActionsAjoute.getSelectedIndex());
                }
                
            }} );
        
        return supprimerBtn;
    }
    
    /**
     * Button qui permet de transferer les actions choisies dans la fenetre de configuration des scenarios
     *
     */
    private JButton getAjouterBtn() {
        ajouterBtn = new JButton();
        ajouterBtn.setSize(new Dimension(44, 25));
        ajouterBtn.setLocation(new Point(198, 100));
        ajouterBtn.setText(">");
        ajouterBtn.setEnabled(true);
        ajouterBtn.addActionListener(new ActionListener() {
    
            public void actionPerformed(ActionEvent arg0) {
                // Appends the selected available action at the end of the added list; the same
                // action can be added more than once and stays in the available list.
                if (listeActionsDispo.getSelectedValue() != null) {
                    modelActionAjoute.add(modelActionAjoute.getSize(), listeActionsDispo.getSelectedValue());
                }
                
            }
        } );
        return ajouterBtn;
    }
    
    
    private JButton getMonterBtn() {
        monterBtn = new JButton();
        monterBtn.setSize(new Dimension(44, 25));
        monterBtn.setLocation(new Point(309, 220));
        monterBtn.setText("^");
        monterBtn.addActionListener( new ActionListener(){

            public void actionPerformed(ActionEvent arg0) {
                // Swaps the selected action with the one above it. For [A, B, C] with B selected
                // at index 1: temp is B, index 1 takes A, giving [A, A, C], then index 0 takes B,
                // giving [B, A, C]. The first entry cannot move up.
                if(listeActionsAjoute.getSelectedValue() != null && listeActionsAjoute.getSelectedIndex() != 0) {
                    String temp = listeActionsAjoute.getSelectedValue().toString();
                    modelActionAjoute.set(listeActionsAjoute.getSelectedIndex(), modelActionAjoute.get(listeActionsAjoute.getSelectedIndex() -1));
                    modelActionAjoute.set(listeActionsAjoute.getSelectedIndex() -1, temp);
                }
            } } );
            return monterBtn;
    }
    
    
    private JButton getDescendreBtn() {
        descendreBtn = new JButton();
        descendreBtn.setSize(new Dimension(44, 25));
        descendreBtn.setLocation(new Point(353, 220));
        descendreBtn.setText("V");
        descendreBtn.addActionListener( new ActionListener(){

            public void actionPerformed(ActionEvent arg0) {
                // Mirror of the up button: for [A, B, C] with A selected, index 0 takes B and
                // index 1 takes A, giving [B, A, C]; the last entry cannot move down, and with no
                // selection the null test stops the click before the size check.
                if(listeActionsAjoute.getSelectedValue() != null && listeActionsAjoute.getSelectedIndex() != modelActionAjoute.size()-1) {
                    String temp = listeActionsAjoute.getSelectedValue().toString();
                    modelActionAjoute.set(listeActionsAjoute.getSelectedIndex(), modelActionAjoute.get(listeActionsAjoute.getSelectedIndex() +1));
                    modelActionAjoute.set(listeActionsAjoute.getSelectedIndex() +1, temp);
                }
            } } );
            return descendreBtn;
    }
    
    private JScrollPane getUserAjouteSP() {
        if(userAjouteSP == null) {
            userAjouteSP = new JScrollPane();
            // Same bounds as the added-actions pane, but inside the users panel.
            userAjouteSP.setBounds(new Rectangle(265, 20, 170, 200));
            userAjouteSP.setViewportView(getListeUserAjoute());
            userAjouteSP.setBorder(new BevelBorder(BevelBorder.LOWERED));
        }
        return userAjouteSP;
    }
    
    private JList getListeUserAjoute() {
        // Same pattern as the added-actions list, over the added-users model; it is built once,
        // through its scroll pane.
        listeUserAjoute = new JList(modelUserAjoute);
        listeUserAjoute.setSelectedIndex(0);
        return listeUserAjoute;
    }
    
    private JScrollPane getUserDispoSP() {
        if(userDispoSP == null) {
            userDispoSP = new JScrollPane();
            userDispoSP.setBounds(new Rectangle(5, 20, 170, 200));
            userDispoSP.setViewportView(getListeUserDispo());
            userDispoSP.setBorder(new BevelBorder(BevelBorder.LOWERED));
        }
        return userDispoSP;
    }

    private JList getListeUserDispo() {
        // The available users are rebuilt from the prefixes, not loaded from the database.
        this.modelUserDispo.clear();
        if (paraphRadio.isSelected()){
        	 // Under I-Parapheur the list holds five entries: the secretary prefix followed by _0,
        	 // then the user prefix followed by _1 up to _4.
        	 this.modelUserDispo.add(0, this.prexifeSecretaire + "_" + 0);
     	for (int i = 1; i < 5; i++) {
         	this.modelUserDispo.add(i,  this.prexifeUser + "_" + i);
         }
        }else{
			// Under WebRSA the loop runs once, giving the single entry made of the user prefix
			// followed by _0.
			for (int i = 0; i < 1; i++) {
	        	this.modelUserDispo.add(i,  this.prexifeUser + "_" + i);}
		}
        
        // La liste affichée est conservée, seul son modèle est rechargé
        if (listeUserDispo == null) {
            listeUserDispo = new JList(modelUserDispo);
        }
        // Both branches add at least one entry, so the first user is always there to preselect.
        listeUserDispo.setSelectedIndex(0);
        return listeUserDispo;
    }
    
    private JButton getSupprimerBtnUser() {
        supprimerBtnUsers = new JButton();
        supprimerBtnUsers.setSize(new Dimension(44, 25));
        supprimerBtnUsers.setLocation(new Point(265, 220));
        supprimerBtnUsers.setText("X");
        supprimerBtnUsers.addActionListener( new ActionListener(){

            public void actionPerformed(ActionEvent arg0) {
                // Removes the selected user from the scenario only; it stays in the available list
                // and can be added again.
                if(listeUserAjoute.getSelectedValue() != null) {
                    modelUserAjoute.remove(listeUserAjoute.getSelectedIndex());
                } 
            }} );
        
        return supprimerBtnUsers;
    }
    
    /**
     * Button qui permet de transferer les utilisateurs choisis dans la fenetre de configuration des scenarios
     *
     */
    private JButton getAjouterBtnUser() {
        ajouterBtnUser = new JButton();
        ajouterBtnUser.setSize(new Dimension(44, 25));
        ajouterBtnUser.setLocation(new Point(198, 100));
        ajouterBtnUser.setText(">");
        ajouterBtnUser.setEnabled(true);
        ajouterBtnUser.addActionListener(new ActionListener() {
    
            public void actionPerformed(ActionEvent arg0) {
                // Appends the selected user at the end; duplicates are allowed, so the same user
                // can appear several times in the saved order.
                if (listeUserDispo.getSelectedValue() != null) {
                    modelUserAjoute.add(modelUserAjoute.getSize(), listeUserDispo.getSelectedValue());
                }
                
            }
        } );
        return ajouterBtnUser;
    }
    
    
    private JButton getMonterBtnUser() {
        monterBtnUser = new JButton();
        monterBtnUser.setSize(new Dimension(44, 25));
        monterBtnUser.setLocation(new Point(309, 220));
        monterBtnUser.setText("^");
        monterBtnUser.addActionListener( new ActionListener(){

            public void actionPerformed(ActionEvent arg0) {
                // Same swap as for actions: for [u0, u1] with u1 selected, index 1 takes u0 and
                // index 0 takes u1, so u1 moves up.
                if(listeUserAjoute.getSelectedValue() != null && listeUserAjoute.getSelectedIndex() != 0) {
                    String temp = listeUserAjoute.getSelectedValue().toString();
                    modelUserAjoute.set(listeUserAjoute.getSelectedIndex(), modelUserAjoute.get(listeUserAjoute.getSelectedIndex() -1));
                    modelUserAjoute.set(listeUserAjoute.getSelectedIndex() -1, temp);
                } 
            } } );
            return monterBtnUser;
    }
    
    
    private JButton getDescendreBtnUser() {
        descendreBtnUser = new JButton();
        descendreBtnUser.setSize(new Dimension(44, 25));
        descendreBtnUser.setLocation(new Point(353, 220));
        descendreBtnUser.setText("V");
        descendreBtnUser.addActionListener( new ActionListener(){

            public void actionPerformed(ActionEvent arg0) {
                // Swaps the selected user with the next one; the last entry and an empty selection
                // are skipped.
                if(listeUserAjoute.getSelectedValue() != null && listeUserAjoute.getSelectedIndex() != modelUserAjoute.size()-1) {
                    String temp = listeUserAjoute.getSelectedValue().toString();
                    modelUserAjoute.set(listeUserAjoute.getSelectedIndex(), modelUserAjoute.get(listeUserAjoute.getSelectedIndex() +1));
                    modelUserAjoute.set(listeUserAjoute.getSelectedIndex() +1, temp);
                }
            } } );
            return descendreBtnUser;
    }
}
