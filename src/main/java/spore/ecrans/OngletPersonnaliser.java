package spore.ecrans;

import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

import spore.ClassePrincipale;
import spore.database.AccesDatabase;
import spore.graphiques.GenerationGraphique;
import spore.modeles.ActionWS;
import spore.modeles.Applications;
import spore.modeles.Scenario;
import spore.modeles.ScenarioJmeter;
import spore.modeles.ScenarioWS;
import spore.modeles.TypeScenario;
import spore.scenarios.ExecSimulationPersonnalise;
import spore.scenarios.Spy;

public class OngletPersonnaliser {

	/**
	 * cette classe correspond a l'onglet "Avancé" de l'application. Cet onglet permet d'exécuter la simulation en fonction de
	 * certaines propriétés données par l'utilisateur.
	 * On y retrouve un choix pour le contexte de l'application et pour leur données, les scénarios disponibles,
	 * les scenarios a executer
	 */
	
	private JPanel ongletAvance = null;
	private JButton lancerAvBtn = null;
	private JPanel scenariosDispoPanel = null;
	private JButton infoBtn = null;
	private AccesDatabase base;
	private JScrollPane scenariosDispoSP = null;
	private JTextArea descriptionTxt= null;
	private ArrayList<ScenarioJmeter> listScenaJmeter = new ArrayList<ScenarioJmeter>();
	private JPanel scenariosExecPanel = null;
	private JButton supprimerBtn = null;
	private JList listeScenariosExec = null;
	private JButton ajouterBtn = null;
	private DefaultListModel modelListeDispo = new DefaultListModel();
	private DefaultListModel modelListeExec = new DefaultListModel();
	private JList listeScenariosDispo = null;
	private JScrollPane scenariosExecSP = null;
	private Spy listener;
	private JScrollPane descriptionScenarioPanel;
	private String details="";
	private JTextArea descriptionTxtA;
	private JScrollPane descriptionPanel;
	private JLabel descriptionLabel;
	private JCheckBox checkNettoyageParapheur;
	private JCheckBox checkParaphAdmin;
	private JLabel adresseParapheurLabel;
	private JTextField adresseParapheurTxt;
	private ArrayList<ScenarioWS> listScenaWS= new ArrayList<ScenarioWS>();
	private ArrayList<Scenario> listScena= new ArrayList<Scenario>();
	private JPanel checkPanel;
	private JPanel scenariosPanel;
	private JRadioButton webrsaRadio;
	private JPanel appliPanel;
	private ButtonGroup radioButton;
	private JRadioButton paraphRadio;
	private JPanel proprietesPanel;
	private JCheckBox checkInitParapheur;
	private JCheckBox checkWS;
	protected static Logger logger;

	
	
	public OngletPersonnaliser(ArrayList<ScenarioJmeter> listScenaJmeter, AccesDatabase base){
		logger=ClassePrincipale.getLogger();
		this.listScenaJmeter=listScenaJmeter;
		this.base=base;
		this.listScenaWS=getListScenaWS();
		//on créé une liste globale de scenarios a partir des scenarios de webservices uniquement et des scenarios Jmeter
		this.listScena.addAll(this.listScenaJmeter);
		this.listScena.addAll(this.listScenaWS);
		// Creating the radio buttons here is required. getListeScenariosDispo reads paraphRadio
		// and webrsaRadio while the tab is being built and would throw a NullPointerException if
		// they did not exist yet. The ButtonGroup also keeps a single application selected.
		this.getRadioButton();
	}
	

	
	public void setListener(Spy listener){
		this.listener=listener;
	}
	
	/**
	 * JPanel de l'onglet "Avancé"
	 * 
	 * @return
	 */
	public JPanel getOngletAvance()
	{
		if (ongletAvance == null)
		{
			ongletAvance = new JPanel();
			// With a null layout every child is placed by its own bounds, so positions and sizes
			// given in the getters are absolute pixels.
			ongletAvance.setLayout(null);
			ongletAvance.setSize(new java.awt.Dimension(145, 141));
			ongletAvance.add(getLancerAvBtn());
			ongletAvance.add(getScenariosPanel(), null);
			ongletAvance.add(getProprietesPanel(), null);
			ongletAvance.add(getCheckPanel(), null);
			ongletAvance.add(getAppliPanel(), null);
		}
		return ongletAvance;
	}
	
	/**
	 * JPanel comportant le choix de l'application a benché
	 * @return
	 */
	private JPanel getAppliPanel()
	{
		if (appliPanel == null)
		{
			appliPanel = new JPanel();
			appliPanel.setLayout(null);
			appliPanel.setBounds(new java.awt.Rectangle(10, 10, 150, 80));
			appliPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Applications"));
			appliPanel.add(getParaphRadio());
			appliPanel.add(getWebrsaRadio());

		}
		return appliPanel;
	}
	
	/**
	 * ButtonGroup permettant de choisir une unique application
	 * @return
	 */
	private ButtonGroup getRadioButton()
	{
		if (radioButton == null)
		{
			radioButton= new ButtonGroup();
			radioButton.add(getParaphRadio());
			radioButton.add(getWebrsaRadio());
		}
		return radioButton;
	}
	
	/**
	 * Bouton radio permettant de choisir le parapheur comme application à benché
	 * @return
	 */
	private JRadioButton getParaphRadio()
	{
		if (paraphRadio == null)
		{
			paraphRadio = new JRadioButton();
			paraphRadio.setLocation(5, 20);
			paraphRadio.setSize(120, 25);
			paraphRadio.setText("I-Parapheur");
			paraphRadio.setSelected(true);
			paraphRadio.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent event) {
					if (paraphRadio.isSelected())
					{
						refreshListeDispo();
						// The list to execute is emptied because its entries are matched by
						// libelle against listScena. listScena now holds the scenarios of the
						// newly chosen application.
						modelListeExec.clear();
						// These check boxes are created by getCheckPanel when the tab is built.
						// The listener can only fire once the tab is shown, so they exist by then.
						checkParaphAdmin.setVisible(true);
						checkNettoyageParapheur.setVisible(true);
						checkWS.setVisible(true);
					}	
				}
			});
		}
		return paraphRadio;
	}
	
	/**
	 * Bouton radio permettant de choisir le webrsa comme application à benché
	 * @return
	 */
	private JRadioButton getWebrsaRadio()
	{
		if (webrsaRadio == null)
		{
			webrsaRadio = new JRadioButton();
			webrsaRadio.setLocation(5, 45);
			webrsaRadio.setSize(120, 25);
			webrsaRadio.setText("WebRSA");
			webrsaRadio.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent event) {
					if (webrsaRadio.isSelected())
					{
						refreshListeDispo();
						modelListeExec.clear();
						checkParaphAdmin.setVisible(false);
						checkNettoyageParapheur.setVisible(false);
						checkWS.setVisible(false);
					}
				}
			});
		}
		return webrsaRadio;
	}
	
	/**
	 * Panel comportant l'adresse du parapheur a benche, ainsi que la description de la simulation
	 * @return
	 */
	private JPanel getProprietesPanel()
	{
		if (proprietesPanel == null)
		{
			proprietesPanel = new JPanel();
			proprietesPanel.setLayout(null);
			proprietesPanel.setBounds(new java.awt.Rectangle(10, 100, 650, 200));
			proprietesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Propriétés"));
			proprietesPanel.add(getAdresseParapheurLabel());
			proprietesPanel.add(getAdresseParapheurTxt());
			proprietesPanel.add(getDescriptionLabel(), null);
			proprietesPanel.add(getDescriptionPanel(), null);
		}
		return proprietesPanel;
	}
	
	/**
	 * Label qui precise a quoi vaut le textField de l'adresse du paraph
	 * 
	 * @return
	 */
	private JLabel getAdresseParapheurLabel()
	{
		if (adresseParapheurLabel == null)
		{
			adresseParapheurLabel= new JLabel();
			adresseParapheurLabel.setText("Adresse du serveur à bencher : ");
			adresseParapheurLabel.setLocation(new java.awt.Point(18, 20));
			adresseParapheurLabel.setSize(new java.awt.Dimension(250, 25));
		}
		return adresseParapheurLabel;
	}

	/**
	 * Textfield pour la saisie par l'utilisateur de l'adresse du serveur a benché
	 * 
	 * @return
	 */
	public JTextField getAdresseParapheurTxt() {
		if (adresseParapheurTxt == null) {
			adresseParapheurTxt= new JTextField();
			adresseParapheurTxt.setBounds(new java.awt.Rectangle(300, 20, 300,25));
			adresseParapheurTxt.setText("");
		}
		return adresseParapheurTxt;
	}
	
	private JTextArea getDescriptionTxtA(){
		if (descriptionTxtA == null){
			descriptionTxtA= new JTextArea();
		}
		return descriptionTxtA;
	}
	
	private JScrollPane getDescriptionPanel(){
		if (descriptionPanel == null){
			descriptionPanel = new JScrollPane();
			descriptionPanel.setBounds(new java.awt.Rectangle(300, 60, 300,125));
			descriptionPanel.setViewportView(getDescriptionTxtA());
			}
		return descriptionPanel;
	}
	
	private JLabel getDescriptionLabel(){
		if (descriptionLabel == null){
			descriptionLabel= new JLabel();
			descriptionLabel.setText("Description des paramètres du test : ");
			descriptionLabel.setLocation(new java.awt.Point(18, 60));
			descriptionLabel.setSize(new java.awt.Dimension(300, 25));
		}
		return descriptionLabel;
	}
	
	/**
	 * Bouton permettant d'afficher les informations détaillées d'un scenario
	 * 
	 * @return JButton : bouton d'information d'un scenario
	 */
	private JButton getInfoBtn() {
		if (infoBtn == null) {
			infoBtn = new JButton();
			infoBtn.setBounds(new java.awt.Rectangle(8, 248, 135, 25));
			infoBtn.setText("Informations");
			infoBtn.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent event) {
					DescriptionScenarios descriptionScenarios = new DescriptionScenarios();
					if (listeScenariosDispo.getSelectedValue()!=null){
						int idScena = 0;
						String libelleScena = "";
						// The scenarios of the chosen application, as listed, are searched; a
						// WebService scenario keeps idScena 0, which has no action. If several
						// match, the last one wins.
						for (int i=0 ; i<listScena.size() ; i++){
							if (listScena.get(i).getLibelle().equals(listeScenariosDispo.getSelectedValue().toString())){
								if (listScena.get(i).getTypeScenario() == TypeScenario.JMETER){
									idScena = ((ScenarioJmeter) listScena.get(i)).getIdScena();
								}
								libelleScena = listScena.get(i).getLibelle();
							}
						}
						// An SQL failure is shown in an error window and then rethrown unchecked,
						// which ends this event handler.
						try {
							details= base.getDetailScenarioParapheur(idScena);
						} catch (SQLException e) {
							FenetreErreur.getFenetreErreur("Probleme SQL lors de la récupération des détails d'un scénario").setVisible(true);
							e.printStackTrace();
							throw new RuntimeException("Probleme SQL lors de la récupération des détails d'un scénario", e);
						}
						
						descriptionScenarios.getFenetreDescriptionScenarios(details,libelleScena).setVisible(true);
					}
				}
			});
		}
		return infoBtn;
	}

	/**
	 * Bouton permettant de supprimer un scénario de la liste des scénarios a executer
	 * 
	 * @return JButton: bouton permettant de supprimer un scenario
	 */
	private JButton getSupprimerBtn() {
		if (supprimerBtn == null) {
			supprimerBtn = new JButton();
			supprimerBtn.setBounds(new java.awt.Rectangle(290, 130, 44, 25));
			supprimerBtn.setText(">");
			supprimerBtn.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent event) {
					// The ">" button removes the selected entry from the list to execute; with
					// nothing selected it does nothing.
					if (listeScenariosExec.getSelectedValue()!=null){
						modelListeExec.remove(listeScenariosExec.getSelectedIndex());
					}
				}
			});
		}
		return supprimerBtn;
	}

	/**
	 * Bouton permettant d'ajouter un scénario à la liste executer
	 * 
	 * @return JButton: bouton permettant d'ajouter un scenario
	 */
	private JButton getAjouterBtn() {
		if (ajouterBtn == null) {
			ajouterBtn = new JButton();
			ajouterBtn.setBounds(new java.awt.Rectangle(290, 100, 44, 25));
			ajouterBtn.setText("<");
			ajouterBtn.setEnabled(true);
			ajouterBtn.addActionListener(new java.awt.event.ActionListener() { 
					public void actionPerformed(java.awt.event.ActionEvent event)
					{					
					// Nothing happens unless a scenario is selected. The selected value, its index
					// and both models are handed to the add window.
					if (listeScenariosDispo.getSelectedValue()!=null){
					AjoutScenarios ajoutScenarios = new AjoutScenarios();
					ajoutScenarios.getFenetreAjoutScenarios(modelListeDispo, modelListeExec, listeScenariosDispo.getSelectedValue().toString(), listeScenariosDispo.getSelectedIndex()).setVisible(true);
					}
				}
			});
		}
		return ajouterBtn;
	}
	
	/**
	 * Panel comportant la liste des scénarios disponibles est celle des scénarios a executer
	 * 
	 * @return
	 */
	private JPanel getScenariosPanel()
	{
		if (scenariosPanel == null)
		{
			scenariosPanel = new JPanel();
			scenariosPanel.setLayout(null);
			scenariosPanel.setBounds(new java.awt.Rectangle(12,300,650,310));
			scenariosPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Scénarios"));
			scenariosPanel.add(getInfoBtn(), null);
			scenariosPanel.add(getScenariosDispoPanel(), null);
			scenariosPanel.add(getScenariosExecPanel(), null);
			scenariosPanel.add(getSupprimerBtn(), null);
			scenariosPanel.add(getAjouterBtn(), null);
		}
		return scenariosPanel;
	}
	
	/**
	 * Panel comportant une liste des scénarios disponibles
	 * 
	 * @return JPanel: panel comportant une liste des scenarios disponibles
	 */
	private JPanel getScenariosDispoPanel() {
		if (scenariosDispoPanel == null) {
			scenariosDispoPanel = new JPanel();
			scenariosDispoPanel.setLayout(null);
			scenariosDispoPanel.setBounds(new java.awt.Rectangle(350, 20, 260, 280));
			scenariosDispoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Scénarios disponibles"));
			scenariosDispoPanel.add(getInfoBtn(), null);
			scenariosDispoPanel.add(getScenariosDispoSP(), null);
			scenariosDispoPanel.add(getDescriptionScenarioPanel(), null);

		}
		return scenariosDispoPanel;
	}
	
	/**
	 * ScroolPane comportant la liste des scénarios disponibles
	 * 
	 * @return JScrollPane: ScroolPane comportant la liste des scénarios disponibles
	 */
	private JScrollPane getScenariosDispoSP() {
		// The list is rebuilt before the null check, so every call reloads the scenarios even when
		// the scroll pane already exists.
		getListeScenariosDispo();
		if (scenariosDispoSP == null) {
			scenariosDispoSP = new JScrollPane();
			scenariosDispoSP.setBounds(new java.awt.Rectangle(8, 20, 242, 150));
			scenariosDispoSP.setViewportView(listeScenariosDispo);
			scenariosDispoSP.setBorder(new BevelBorder(BevelBorder.LOWERED));
		}
		return scenariosDispoSP;
	}
	
	/**
	 * Liste comportant l'ensemble des noms des scénarios disponibles
	 * 
	 * @return JList: Liste des scenarios disponibles
	 */
	private JList getListeScenariosDispo() {
		
		// Each call reloads the scenarios of the selected application and builds a new JList,
		// replacing the field listeScenariosDispo. Parapheur gets its database scenarios plus the
		// three WebService ones; WebRSA gets only its database scenarios.
		listScena.clear();
		try {
			if(paraphRadio.isSelected()){
				listScena.addAll(base.getListScenarioParapheur());
				listScena.addAll(getListScenaWS());
			} else if (webrsaRadio.isSelected()){
				listScena.addAll(base.getListScenarioWebrsa());
			}
		} catch (SQLException e) {
			FenetreErreur.getFenetreErreur("Probleme de récupération des données").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Probleme de récupération des données", e);
		}
		// Collections.sort needs Scenario to be Comparable, so the ordering of the list shown is
		// the one Scenario defines.
		Collections.sort(listScena);
		modelListeDispo.clear();
		for (int i=0 ; i<listScena.size() ; i++){
			modelListeDispo.add(i, listScena.get(i));
		}
		listeScenariosDispo = new JList(modelListeDispo);
		// descriptionTxt is created after this list, while the panel of available scenarios is
		// built. It already exists once a user can select an item.
		listeScenariosDispo.addListSelectionListener(new ListSelectionListener() { 
			public void valueChanged(ListSelectionEvent event) {
				if(listeScenariosDispo.getSelectedValue()!=null){
					Scenario monScenar = (Scenario)listeScenariosDispo.getSelectedValue();
					descriptionTxt.setText(monScenar.getDescription());
				} else {
					descriptionTxt.setText("");
				}				
			}
		});
		return listeScenariosDispo;
	}
	
	/**
	 * ScroolPane contenant la description d'un scénario
	 * 
	 * @return JScrollPane: ScroolPane contenant la description d'un scénario
	 */
	private JScrollPane getDescriptionScenarioPanel() {
		if (descriptionScenarioPanel == null) {
			descriptionScenarioPanel = new JScrollPane();
			descriptionScenarioPanel.setBounds(new java.awt.Rectangle(8, 177, 245, 60));
			descriptionScenarioPanel.setViewportView(getDescriptionTxt());
		}
		return descriptionScenarioPanel;
	}
	
	/**
	 * Textbox contenant la description du scénario
	 * 
	 * @return JTextArea: Textbox contenant la description du scénario
	 */
	private JTextArea getDescriptionTxt() {
		descriptionTxt = new JTextArea();
		descriptionTxt.setEditable(false);
		descriptionTxt.setLineWrap(true);
		descriptionTxt.setWrapStyleWord(true);
		return descriptionTxt;
	}
	
	/**
	 * Panel comportant la liste des scénarios que l'utilisateur souhaite éxécuter
	 * 
	 * @return JPanel: Panel comportant la liste des scénarios que l'utilisateur souhaite éxécuter
	 */
	private JPanel getScenariosExecPanel() {
		if (scenariosExecPanel == null) {
			scenariosExecPanel = new JPanel();
			scenariosExecPanel.setLayout(null);
			scenariosExecPanel.setBounds(new java.awt.Rectangle(20, 20, 260, 240));
			scenariosExecPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Scénarios à exécuter"));
			scenariosExecPanel.add(getScenariosExecSP(), null);

		}
		return scenariosExecPanel;
	}
	
	/**
	 * ScroolPane comportant la liste des scénarios a executer
	 * 
	 * @return JScrollPane: ScroolPane comportant la liste des scénarios a executer
	 */
	private JScrollPane getScenariosExecSP() {
		if (scenariosExecSP == null) {
			scenariosExecSP = new JScrollPane();
			scenariosExecSP.setBounds(new java.awt.Rectangle(8, 20, 242, 210));
			scenariosExecSP.setViewportView(getListeScenariosExec());
			scenariosExecSP.setBorder(new BevelBorder(BevelBorder.LOWERED));
		}
		return scenariosExecSP;
	}
	
	/***
	 * Liste contenant les scénarios que l'utilisateur souhaite executer
	 * 
	 * @return JList: Liste contenant les scénarios que l'utilisateur souhaite executer
	 */
	private JList getListeScenariosExec() {
		// The list to execute always starts empty when it is built; selecting index 0 on an empty
		// list selects nothing.
		modelListeExec.clear();
		listeScenariosExec = new JList(modelListeExec);
		listeScenariosExec.setSelectedIndex(0);
		return listeScenariosExec;
	}
	
	/**
	 * Panel comportant 4 options concernant la configuration de la simulation
	 * 
	 * @return
	 */
	private JPanel getCheckPanel()
	{
		if (checkPanel == null)
		{
			checkPanel = new JPanel();
			checkPanel.setLayout(null);
			checkPanel.setBounds(new java.awt.Rectangle(18,620,350,120));
			checkPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Configuration de la simulation"));
			checkPanel.add(getCheckBoxNettoyageParapheur());
			checkPanel.add(getCheckBoxInitialisationParapheur());
			checkPanel.add(getCheckBoxParaphAdmin());
			checkPanel.add(getCheckBoxWS());
		}
		return checkPanel;
	}
	
	/**
	 * JCheckBox permettant à l'utilisateur de demander la création du parapheur de l'admin
	 * 
	 * @return
	 */
	private JCheckBox getCheckBoxParaphAdmin( )
	{
		checkParaphAdmin = new JCheckBox();
		checkParaphAdmin.setText("Créer le parapheur de l'admin");
		checkParaphAdmin.setLocation(new java.awt.Point(10, 30));
		checkParaphAdmin.setSize(300, 25);
		checkParaphAdmin.setSelected(false);
		return checkParaphAdmin;
	}
	
	/**
	 * JCheckBox permettant à l'utilisateur de spécifier si l'application doit etre initialisé 
	 * 
	 * @return JCheckBox: si on coche, l'application procede à l'initialisation du parapheur
	 */
	private JCheckBox getCheckBoxInitialisationParapheur( )
	{
		checkInitParapheur = new JCheckBox();
		checkInitParapheur.setText("Initialiser l'application");
		checkInitParapheur.setLocation(new java.awt.Point(10, 50));
		checkInitParapheur.setSize(300, 25);
		checkInitParapheur.setSelected(true);
		return checkInitParapheur;
	}

	/**
	 * JCheckBox permettant à l'utilisateur de spécifier si le parapheur doit etre nettoyé après la simulation
	 * 
	 * @return JCheckBox: si on coche, le parapheur est nettoyé en fin d'execution
	 */
	private JCheckBox getCheckBoxNettoyageParapheur( )
	{
		checkNettoyageParapheur = new JCheckBox();
		checkNettoyageParapheur.setText("Nettoyer le parapheur en fin de simulation");
		checkNettoyageParapheur.setLocation(new java.awt.Point(10, 70));
		checkNettoyageParapheur.setSize(335, 25);
		checkNettoyageParapheur.setSelected(false);
		return checkNettoyageParapheur;
	}
	
	/**
	 * JCheckBox permettant de choisir d'éxécuter ou non les tests Web service
	 * 
	 * @return
	 */
	private JCheckBox getCheckBoxWS( )
	{
		checkWS = new JCheckBox();
		checkWS.setText("Exécuter les WebServices");
		checkWS.setLocation(new java.awt.Point(10, 90));
		checkWS.setSize(335, 25);
		checkWS.setSelected(false);
		return checkWS;
	}
	
	/**
	 * Bouton permettant de lancer la simulation lorsque tous les scenarios sont ajoutés
	 * 
	 * @return JButton: bouton permettant de lancer la simulation
	 */
	private JButton getLancerAvBtn() {

		if (lancerAvBtn == null) {

			lancerAvBtn = new JButton();
			lancerAvBtn.setSize(new java.awt.Dimension(110, 25));
			lancerAvBtn.setText("Lancer");
			lancerAvBtn.setLocation(new java.awt.Point(840, 700));
			lancerAvBtn.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent ae) {
					// Only an exactly empty address is refused; an address made only of spaces is
					// accepted.
					if(adresseParapheurTxt.getText().equals("")){
						JOptionPane.showMessageDialog(null, "saisir l'adresse du serveur");
					} else {
						// appli is assigned exactly once on each branch, which keeps it
						// effectively final so the anonymous thread below can read it.
						Applications appli;
						if (paraphRadio.isSelected()) {
							appli= Applications.PARAPHEUR;
						} else {
							appli = Applications.WEBRSA;
						}
						listener.hideEvent(true);
						// The simulation runs outside the Swing event thread so the window is not
						// blocked. hideEvent(true) is called before the thread starts.
						Thread t = new Thread() {
							
							public void run() {
								try {
									ArrayList<Scenario> listScenaExec= new ArrayList<Scenario>();
									// chaque entree de la liste a executer est de la forme libelle/iterations/utilisateurs
									for (int j=0 ; j<modelListeExec.size() ; j++){
										for (int i=0 ; i<listScena.size() ; i++){
											// Each entry of the list to execute has the form
											// libelle/iterations/utilisateurs, e.g. "WS - Creation
											// dossier/10/5" gives 10 iterations and 5 simultaneous
											// users. A libelle containing "/" would be cut at its
											// first "/" and then not match. A non-numeric field makes
											// parseInt throw NumberFormatException inside this thread.
											if(modelListeExec.get(j).toString().split("/")[0].equals(listScena.get(i).getLibelle())){
												// The Scenario object from listScena is modified in
												// place and added, not copied. If the same libelle is
												// added twice, both entries are the same object and
												// carry the values of the last one.
												Scenario monScenar= listScena.get(i);
												monScenar.setNbIterations(Integer.parseInt(modelListeExec.get(j).toString().split("/")[1]));
												monScenar.setNbUtilisateursSimultane(Integer.parseInt(modelListeExec.get(j).toString().split("/")[2]));
												listScenaExec.add(monScenar);
											}
										}
									}
									// The address is read again from the text field inside the thread,
									// when the simulation starts.
									ExecSimulationPersonnalise executeSimulation = new ExecSimulationPersonnalise(adresseParapheurTxt.getText());
									ArrayList<GenerationGraphique> listeGraphs = executeSimulation.run(appli,base,listScenaExec,descriptionTxtA.getText(),checkNettoyageParapheur.isSelected(),checkInitParapheur.isSelected(),checkParaphAdmin.isSelected(),checkWS.isSelected());
								
									FenetreResultats resultats;
									// executeSimulation.run must return at least five graphs; with
									// fewer, get throws IndexOutOfBoundsException.
									resultats = new FenetreResultats(executeSimulation.getListScena(),executeSimulation.getSimu(), listeGraphs.get(0), listeGraphs.get(1),listeGraphs.get(2), listeGraphs.get(3),listeGraphs.get(4));
									listener.hideEvent(false);
									resultats.getFenetreResultat().setVisible(true);
									logger.info("Fin du benchmark");
								} catch (FileNotFoundException e) {
									listener.hideEvent(false);
									FenetreErreur.getFenetreErreur("Probleme lors de la création de la fenetre résultat").setVisible(true);
									e.printStackTrace();
									throw new RuntimeException("Probleme lors de la création de la fenetre résultat", e);
								} catch (RuntimeException e) {
									// La simulation a échoué : la fenêtre masquée au lancement réapparaît
									listener.hideEvent(false);
									throw e;
								}
							}
						};
						t.start();
					}
				}
			});
		}
		return lancerAvBtn;
	}
	/**
	 * getListScenaWS : retourne la liste des scénarios webService disponibles
	 * @return ArrayList : liste des scénarios webService disponibles
	 */
	private ArrayList<ScenarioWS> getListScenaWS(){
		
		ArrayList<ScenarioWS> maListeWS= new ArrayList<ScenarioWS>();
		
		ScenarioWS scenarCreerDossier= new ScenarioWS("WS - Creation dossier","Création de dossier en mode WebService",ActionWS.CREER_DOSSIER);
		maListeWS.add(scenarCreerDossier);
		
		ScenarioWS scenarSupprRejete= new ScenarioWS("WS - Suppression dossier","Suppression d'un dossier rejeté en mode WebService",ActionWS.SUPPR_DOSSIER);
		maListeWS.add(scenarSupprRejete);
		
		ScenarioWS scenarHistoDossier= new ScenarioWS("WS - Historique d'un dossier","Historique d'un dossier en mode WebService",ActionWS.HISTO_DOSSIER);
		maListeWS.add(scenarHistoDossier);
		
		return maListeWS;
	}
	/**
	 * refreshListeDispo : effectue un nouvel appel à la BDD pour peupler la liste des scénarios disponibles
	 */
	private void refreshListeDispo(){
		listScena.clear();
		try {
			if(paraphRadio.isSelected()){
				listScena.addAll(base.getListScenarioParapheur());
				listScena.addAll(getListScenaWS());
			} else if (webrsaRadio.isSelected()){
				listScena.addAll(base.getListScenarioWebrsa());
			}
		} catch (SQLException e) {
			FenetreErreur.getFenetreErreur("Probleme de récupération des données").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Probleme de récupération des données", e);
		}
		Collections.sort(listScena);
		modelListeDispo.clear();
		for (int i=0 ; i<listScena.size() ; i++){
			modelListeDispo.add(i, listScena.get(i));
		}
	}
}
