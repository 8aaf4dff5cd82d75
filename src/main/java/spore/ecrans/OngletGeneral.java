/*
 * Builds the "general" tab of a Swing load-test window. The user picks an application (I-Parapheur
 * or WebRSA), enters the server address, a user count and a free-text description, and ticks
 * option boxes. "Lancer" then runs the simulation on a background thread and opens a results
 * window built from the returned graphs. Components are created lazily by their getters and first
 * assembled by getOngletGeneral. Shared state is listScena, which is replaced whenever a radio
 * button is chosen, and nbUtilSimu, which is recomputed when the user-count field loses focus. The
 * radio and launch listeners read the check-box fields, so getOngletGeneral must have built the
 * panel before those listeners fire, and setListener must have been called before launching.
 */
package spore.ecrans;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import spore.database.AccesDatabase;
import spore.graphiques.GenerationGraphique;
import spore.modeles.ActionWS;
import spore.modeles.Applications;
import spore.modeles.Scenario;
import spore.modeles.ScenarioJmeter;
import spore.modeles.ScenarioWS;
import spore.scenarios.ExecSimulationGenerale;
import spore.scenarios.Spy;

/**
 * Implements Spy only through the empty hideEvent. The Spy it notifies is the separate listener
 * given to setListener.
 */
public class OngletGeneral implements Spy
{
    private JPanel                  ongletGeneral               = null;
    private JLabel                  descriptionLabel            = null;
    private JTextField              nbUtilisateurMaxTxt         = null;
    private JLabel                  nbUtilisateurMaxLabel       = null;
    private JLabel                  nbUtilisateurLabel          = null;
    private JTextField              nbUtilisateurTxt            = null;
    /**
     * Number of users passed to the simulation. It is copied from the read-only "maximum
     * simultaneous" field, not from the typed total. It starts at 1 to match the "1" both fields
     * start with.
     */
    private int                     nbUtilSimu                  = 1;
    private JButton                 lancerGenBtn                = null;
    private AccesDatabase           base;
    private JTextArea               descriptionTxtA             = null;
    private JCheckBox               checkInitParapheur;
    private JCheckBox               checkNettoyageParapheur;
    private JScrollPane             descriptionPanel            = null;
    private Spy                     listener;
    /**
     * Scenario list handed to ExecSimulationGenerale. It starts as the JMeter scenarios given to
     * the constructor plus the three web-service scenarios. Selecting a radio button replaces its
     * contents.
     */
    private ArrayList<Scenario>     listScena                   = new ArrayList<Scenario>();
    private JCheckBox               checkParaphAdmin;
    private JLabel                  adresseParapheurLabel;
    private JTextField              adresseServeurTxt;
    private JPanel                  checkPanelParapheur;
    private ButtonGroup             radioButton;
    private JRadioButton            paraphRadio;
    private JRadioButton            webrsaRadio;
    private JPanel                  appliPanel;
    private JPanel                  proprietesPanel;
    private JCheckBox               checkWS;

    public OngletGeneral(AccesDatabase base, ArrayList<ScenarioJmeter> listScena)
    {
        this.listScena.addAll(listScena);
        // The web-service scenarios are appended after the JMeter ones, so the list holds at least
        // three entries even when the given list is empty.
        this.listScena.addAll(getListScenaWS());
        this.base = base;

        // Creates both radio buttons and groups them so only one can be selected.
        // setSelected(true) on paraphRadio fires no ActionEvent, so its database reload does not
        // run here and the list built above is kept.
        this.getRadioButton();
    }

    public void setListener(Spy listener)
    {
        this.listener = listener;
    }

    public JPanel getOngletGeneral()
    {
        if (ongletGeneral == null)
        {
            ongletGeneral = new JPanel();
            // With a null layout, each child sets its own bounds or location and size.
            ongletGeneral.setLayout(null);
            ongletGeneral.setSize(new Dimension(220, 228));
            // The button is built first. It reads listScena.size() at that moment, which is after
            // the constructor has filled the list.
            ongletGeneral.add(getLancerGenBtn());
            ongletGeneral.add(getProprietesPanel());
            ongletGeneral.add(getCheckPanelParapheur(), null);
            ongletGeneral.add(getAppliPanel());
         }
        return ongletGeneral;
    }

    private JPanel getAppliPanel()
    {
        if (appliPanel == null)
        {
            appliPanel = new JPanel();
            appliPanel.setLayout(null);
            appliPanel.setBounds(new Rectangle(10, 10, 150, 80));
            appliPanel.setBorder(BorderFactory.createTitledBorder("Applications"));
            appliPanel.add(getParaphRadio());
            appliPanel.add(getWebrsaRadio());
        }

        return appliPanel;
    }

    private ButtonGroup getRadioButton()
    {
        if (radioButton == null)
        {
            radioButton = new ButtonGroup();
            radioButton.add(getParaphRadio());
            radioButton.add(getWebrsaRadio());
        }

        return radioButton;
    }

    private JRadioButton getParaphRadio()
    {
        if (paraphRadio == null)
        {
            paraphRadio = new JRadioButton();
            paraphRadio.setLocation(5, 20);
            paraphRadio.setSize(120, 25);
            paraphRadio.setText("I-Parapheur");
            paraphRadio.setSelected(true);

            paraphRadio.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // The check matters because the listener runs on every click, including a
                    // click on an already-selected button, which reloads the list again.
                    if (paraphRadio.isSelected())
                    {
                        try
                        {
                            // The list is cleared before the database call. If
                            // getListScenarioParapheur throws, listScena is left empty when the
                            // error window appears.
                            listScena.clear();
                            listScena.addAll(base.getListScenarioParapheur());
                            // Only I-Parapheur mode gets the web-service scenarios appended.
                            listScena.addAll(getListScenaWS());
                        } catch (SQLException e)
                        {
                            FenetreErreur.getFenetreErreur("Probleme de récupération des données").setVisible(true);
                            e.printStackTrace();
                            // Rethrowing on the event thread ends this listener call, so the
                            // visibility changes below are skipped on failure.
                            throw new RuntimeException("Probleme de récupération des données", e);
                        }

                        // These three fields are only non-null once getCheckPanelParapheur has
                        // run. checkInitParapheur is not touched, so it stays visible in both
                        // modes.
                        checkParaphAdmin.setVisible(true);
                        checkNettoyageParapheur.setVisible(true);
                        checkWS.setVisible(true);
                    }
                }
            });
        }
        return paraphRadio;
    }

    private JRadioButton getWebrsaRadio()
    {
        if (webrsaRadio == null)
        {
            webrsaRadio = new JRadioButton();
            webrsaRadio.setLocation(5, 45);
            webrsaRadio.setSize(120, 25);
            webrsaRadio.setText("WebRSA");

            webrsaRadio.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    if (webrsaRadio.isSelected())
                    {
                        try
                        {
                            listScena.clear();
                            // The WebRSA list comes only from the database, with no web-service
                            // scenarios added.
                            listScena.addAll(base.getListScenarioWebrsa());
                        } catch (SQLException e)
                        {
                            FenetreErreur.getFenetreErreur("Probleme de récupération des données").setVisible(true);
                            e.printStackTrace();
                            throw new RuntimeException("Probleme de récupération des données", e);
                        }

                        // Hiding the boxes does not clear their selection. The launch still passes
                        // their isSelected values to the simulation.
                        checkParaphAdmin.setVisible(false);
                        checkNettoyageParapheur.setVisible(false);
                        checkWS.setVisible(false);
                    }
                }
            });
        }

        return webrsaRadio;
    }

    private JPanel getProprietesPanel()
    {
        if (proprietesPanel == null)
        {
            proprietesPanel = new JPanel();
            proprietesPanel.setLayout(null);
            proprietesPanel.setBounds(new Rectangle(10, 100, 680, 280));
            proprietesPanel.setBorder(BorderFactory.createTitledBorder("Propriétés"));

            // paramètre
            proprietesPanel.add(getAdresseParapheurLabel());
            // This getter is public, so other code can read or set the server address. Its initial
            // empty text is what the launch check rejects.
            proprietesPanel.add(getAdresseParapheurTxt());
            proprietesPanel.add(getNbUtilisateurLabel());
            proprietesPanel.add(getNbUtilisateurTxt());
            proprietesPanel.add(getNbUtilisateurMaxTxt(), null);
            proprietesPanel.add(getNbUtilisateurMaxLabel(), null);
            proprietesPanel.add(getDescriptionLabel(), null);

            proprietesPanel.add(getDescriptionPanel(), null);
        }
        return proprietesPanel;
    }

    private JLabel getAdresseParapheurLabel()
    {
        if (adresseParapheurLabel == null)
        {
            adresseParapheurLabel = new JLabel();
            adresseParapheurLabel.setText("Adresse du serveur à bencher : ");
            adresseParapheurLabel.setLocation(new Point(18, 20));
            adresseParapheurLabel.setSize(new Dimension(250, 25));
        }
        return adresseParapheurLabel;
    }

    public JTextField getAdresseParapheurTxt()
    {
        if (adresseServeurTxt == null)
        {
            adresseServeurTxt = new JTextField();
            adresseServeurTxt.setBounds(new Rectangle(300, 20, 300, 25));
            adresseServeurTxt.setText("");
        }
        return adresseServeurTxt;
    }

    private JTextArea getDescriptionTxtA()
    {
        if (descriptionTxtA == null)
        {
            descriptionTxtA = new JTextArea();
        }
        return descriptionTxtA;
    }

    private JScrollPane getDescriptionPanel()
    {
        if (descriptionPanel == null)
        {
            descriptionPanel = new JScrollPane();
            descriptionPanel.setBounds(new Rectangle(300, 60, 300, 125));
            descriptionPanel.setViewportView(getDescriptionTxtA());
        }
        return descriptionPanel;
    }

    private JLabel getDescriptionLabel()
    {
        if (descriptionLabel == null)
        {
            descriptionLabel = new JLabel();
            descriptionLabel.setText("Description des paramètres du test : ");
            descriptionLabel.setLocation(new Point(18, 60));
            descriptionLabel.setSize(new Dimension(300, 25));
        }
        return descriptionLabel;
    }

    private JLabel getNbUtilisateurLabel()
    {
        if (nbUtilisateurLabel == null)
        {
            nbUtilisateurLabel = new JLabel();
            nbUtilisateurLabel.setText("Nombre d'utilisateurs : ");
            nbUtilisateurLabel.setLocation(new Point(18, 200));
            nbUtilisateurLabel.setSize(new Dimension(200, 25));
        }
        return nbUtilisateurLabel;
    }

    private JTextField getNbUtilisateurTxt()
    {
        if (nbUtilisateurTxt == null)
        {
            nbUtilisateurTxt = new JTextField();
            // The Fonction document is installed before setText, so the initial "1" goes through
            // it.
            nbUtilisateurTxt.setDocument(new Fonction());
            nbUtilisateurTxt.setSize(new Dimension(50, 25));
            nbUtilisateurTxt.setLocation(new Point(300, 200));
            nbUtilisateurTxt.setText("1");

            nbUtilisateurTxt.addFocusListener(new FocusListener()
            {
                @Override
                public void focusGained(FocusEvent evt)
                {

                }

                @Override
                public void focusLost(FocusEvent evt)
                {
                    // A blank field leaves nbUtilSimu and the maximum field unchanged.
                    if (nbUtilisateurTxt.getText() != null && nbUtilisateurTxt.getText().trim().length() > 0)
                    {
                        // Text that Integer.valueOf cannot parse throws NumberFormatException from
                        // this focus listener.
                        int val = Integer.valueOf(nbUtilisateurTxt.getText());
                        if (val != 0)
                        {
                            // The maximum is one tenth of the typed total, rounded down, with a
                            // floor of 1. For example, 25 gives 2, 7 gives 1 and 100 gives 10.
                            if (val / 10 > 0)
                            {
                                nbUtilisateurMaxTxt.setText(String.valueOf(val / 10));
                            }
                            else
                            {
                                nbUtilisateurMaxTxt.setText("1");
                            }
                        }
                        else
                        {
                            // A total of 0 gives a maximum of 0. nbUtilSimu then becomes 0, and
                            // the launch button refuses to start.
                            nbUtilisateurMaxTxt.setText("0");
                        }
                        // The value is read back from the maximum field just written, so
                        // nbUtilSimu always equals the number shown there.
                        nbUtilSimu = Integer.parseInt(nbUtilisateurMaxTxt.getText());
                    }
                }
            });
        }
        return nbUtilisateurTxt;
    }

    private JTextField getNbUtilisateurMaxTxt()
    {
        if (nbUtilisateurMaxTxt == null)
        {
            nbUtilisateurMaxTxt = new JTextField();
            nbUtilisateurMaxTxt.setBounds(new Rectangle(300, 240, 50, 25));
            // The field is not editable, so the focus listener above is its only writer after
            // construction.
            nbUtilisateurMaxTxt.setEditable(false);
            nbUtilisateurMaxTxt.setText("1");
        }
        return nbUtilisateurMaxTxt;
    }

    private JLabel getNbUtilisateurMaxLabel()
    {
        // Unlike the other getters, this one builds a new label on every call. It is called once,
        // from getProprietesPanel.
        nbUtilisateurMaxLabel = new JLabel();
        nbUtilisateurMaxLabel.setBounds(new Rectangle(18, 240, 340, 25));
        nbUtilisateurMaxLabel.setText("<html>Nombre d\'utilisateurs maximum <br/>en simultané :</html>");
        return nbUtilisateurMaxLabel;
    }

    /**
     * Spy callback. This tab does nothing when asked to hide or show.
     */
    public void hideEvent(boolean hide)
    {}

    private JPanel getCheckPanelParapheur()
    {
        if (checkPanelParapheur == null)
        {
            checkPanelParapheur = new JPanel();
            checkPanelParapheur.setLayout(null);
            // The panel is placed on ongletGeneral itself, not inside proprietesPanel.
            checkPanelParapheur.setBounds(new Rectangle(18, 620, 350, 120));
            checkPanelParapheur.setBorder(BorderFactory.createTitledBorder("Configuration de la simulation"));
            checkPanelParapheur.add(getCheckBoxNettoyageParapheur());
            checkPanelParapheur.add(getCheckBoxInitialisationParapheur());
            checkPanelParapheur.add(getCheckBoxParaphAdmin());
            checkPanelParapheur.add(getCheckBoxWS());
        }
        return checkPanelParapheur;
    }

    private JCheckBox getCheckBoxParaphAdmin()
    {
        // Each check-box getter creates a new box on every call and overwrites its field. They are
        // called once, from getCheckPanelParapheur, so the fields refer to the displayed boxes
        // that the other listeners read.
        checkParaphAdmin = new JCheckBox();
        checkParaphAdmin.setText("Créer le parapheur de l'admin");
        checkParaphAdmin.setLocation(new Point(10, 30));
        checkParaphAdmin.setSize(300, 25);
        checkParaphAdmin.setSelected(false);
        return checkParaphAdmin;
    }

    private JCheckBox getCheckBoxInitialisationParapheur()
    {
        checkInitParapheur = new JCheckBox();
        checkInitParapheur.setText("Initialiser l'application");
        checkInitParapheur.setLocation(new Point(10, 50));
        checkInitParapheur.setSize(300, 25);
        // Initialisation is the only option ticked by default, and it is never hidden by the
        // WebRSA radio button.
        checkInitParapheur.setSelected(true);
        return checkInitParapheur;
    }

    private JCheckBox getCheckBoxNettoyageParapheur()
    {
        checkNettoyageParapheur = new JCheckBox();
        checkNettoyageParapheur.setText("Nettoyer le parapheur en fin de simulation");
        checkNettoyageParapheur.setLocation(new Point(10, 70));
        checkNettoyageParapheur.setSize(335, 25);
        checkNettoyageParapheur.setSelected(false);
        return checkNettoyageParapheur;
    }

    private JCheckBox getCheckBoxWS()
    {
        checkWS = new JCheckBox();
        checkWS.setText("Exécuter les WebServices");
        checkWS.setLocation(new Point(10, 90));
        checkWS.setSize(335, 25);
        checkWS.setSelected(false);
        return checkWS;
    }

    private JButton getLancerGenBtn()
    {
        // The count is taken once, when the button is first built. Later changes to listScena do
        // not re-enable or disable the button.
        final int nbScenar = listScena.size();

        if (lancerGenBtn == null)
        {
            lancerGenBtn = new JButton();
            lancerGenBtn.setSize(new Dimension(110, 25));
            lancerGenBtn.setText("Lancer");
            lancerGenBtn.setLocation(new Point(840, 700));

            if (nbScenar == 0)
            {
                lancerGenBtn.setEnabled(false);
            }

            lancerGenBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    Applications appli;
                    // The ButtonGroup keeps exactly one button selected, so anything other than
                    // I-Parapheur means WebRSA.
                    if (paraphRadio.isSelected())
                    {
                        appli = Applications.PARAPHEUR;
                    }
                    else
                    {
                        appli = Applications.WEBRSA;
                    }

                    // The user count is checked before the address, so only the first failing
                    // check shows a message.
                    if (nbUtilSimu <= 0)
                    {
                        JOptionPane.showMessageDialog(null, "saisir un nombre d'utilisateurs supérieur à 0.");
                    }
                    else if (adresseServeurTxt.getText().equals(""))
                    {
                        JOptionPane.showMessageDialog(null, "saisir l'adresse du serveur");
                    }
                    else
                    {
                        // Requires setListener to have been called before the button is clicked.
                        // The listener is told to hide before the worker thread starts and to show
                        // again once the results window is built, or once the simulation fails.
                        listener.hideEvent(true);

                        // The simulation runs off the event thread, so the window stays
                        // responsive. The values from the text fields and check boxes are read
                        // inside this thread when run starts.
                        new Thread()
                        {
                            public void run()
                            {
                                try
                                {
                                    // The executor receives the live listScena object, whatever
                                    // the last radio selection left in it.
                                    ExecSimulationGenerale executeSimulation = new ExecSimulationGenerale(listScena, adresseServeurTxt.getText());
                                    // Arguments in order: application, database access,
                                    // description text, simultaneous users, then the initialise,
                                    // clean-up, admin-parapheur and web-service options.
                                    ArrayList<GenerationGraphique> listeGraphs = executeSimulation.run(appli, base,
                                        descriptionTxtA.getText(), nbUtilSimu, checkInitParapheur.isSelected(),
                                        checkNettoyageParapheur.isSelected(), checkParaphAdmin.isSelected(), checkWS.isSelected());

                                    // The returned list must hold at least five graphs, used by
                                    // position. If it holds fewer, IndexOutOfBoundsException is
                                    // thrown and handled by the RuntimeException branch below.
                                    FenetreResultats resultats = new FenetreResultats(executeSimulation.getListScena(), executeSimulation.getSimu(), listeGraphs.get(0),
                                        listeGraphs.get(1), listeGraphs.get(2), listeGraphs.get(3), listeGraphs.get(4));
                                    // The listener is shown again before the results window
                                    // becomes visible.
                                    listener.hideEvent(false);
                                    resultats.getFenetreResultat().setVisible(true);
                                }
                                catch (FileNotFoundException e)
                                {
                                    // A FileNotFoundException while running or building the
                                    // results also restores the listener before the error window
                                    // opens.
                                    listener.hideEvent(false);
                                    FenetreErreur.getFenetreErreur("Probleme lors de la création de la fenetre résultat").setVisible(true);
                                    e.printStackTrace();
                                    // Wrapping and rethrowing ends the worker thread with an
                                    // uncaught exception after the error is shown.
                                    throw new RuntimeException("Probleme lors de la création de la fenetre résultat", e);
                                }
                                catch (RuntimeException e)
                                {
                                    // La simulation a échoué : la fenêtre masquée au lancement réapparaît
                                    listener.hideEvent(false);
                                    // Rethrowing keeps the original exception as the thread's
                                    // uncaught failure once the listener is visible again.
                                    throw e;
                                }
                            }
                        }.start();
                    }
                }

            });
        }

        return lancerGenBtn;
    }

    private ArrayList<ScenarioWS> getListScenaWS()
    {
        // A new list with three new ScenarioWS objects is built on every call, one per ActionWS
        // value used here. Each call, from the constructor or from the I-Parapheur radio button,
        // gets its own instances.
        ArrayList<ScenarioWS> maListeWS = new ArrayList<ScenarioWS>();

        ScenarioWS scenarCreerDossier = new ScenarioWS("WS - Creation dossier", "Création de dossier en mode WebService", ActionWS.CREER_DOSSIER);
        maListeWS.add(scenarCreerDossier);

        ScenarioWS scenarSupprRejete = new ScenarioWS("WS - Suppression dossier", "Suppression d'un dossier rejeté en mode WebService", ActionWS.SUPPR_DOSSIER);
        maListeWS.add(scenarSupprRejete);

        ScenarioWS scenarHistoDossier = new ScenarioWS("WS - Historique d'un dossier", "Historique d'un dossier en mode WebService", ActionWS.HISTO_DOSSIER);
        maListeWS.add(scenarHistoDossier);

        return maListeWS;
    }
}
