package spore.scenarios;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import spore.database.AccesDatabase;
import spore.ecrans.FenetreErreur;
import spore.graphiques.GenerationGraphique;
import spore.modeles.Applications;
import spore.modeles.Scenario;
import spore.modeles.ScenarioJmeter;
import spore.modeles.Simulation;
import spore.modeles.TypeBDD;
import spore.modeles.TypeScenario;

/**
 * Classe qui effectue une simulation à partir d'un ensemble de scénarios et qui tient compte des paramètres de chaque scénario
 * @extends ExecSimulation
 * @see ExecSimulation
 */
public class ExecSimulationPersonnalise extends ExecSimulation {
	
	/**
	 * Constructeur de la classe
	 * @param adresseParapheur Adresse du parapheur à tester
	 */
	public ExecSimulationPersonnalise(String adresseParapheur) {
		super(adresseParapheur);
	}

	/**
	 * Lance la simulation personnalisée
	 * @param appli Application à tester
	 * @param base Accès à la base de donnée
	 * @param listScena Liste de scénarios à executer
	 * @param descriptionSimu Description de la simulation
	 * @param nettoyage Décide si l'on nettoie le parapheur après la simulation
	 * @param init Décide si l'on crée les utilisateurs, circuits et parapheurs nécessaire automatiquement
	 * @param paraphAdmin Décide si l'on crée le parapheur de l'admin si il ne l'est pas
	 * @param execWS Décide si l'on execute les scénarios WebServices
	 * @return Tableau de graphiques
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<GenerationGraphique> run(Applications appli,final AccesDatabase base, final ArrayList<Scenario> listScena,String descriptionSimu,boolean nettoyage, boolean init, boolean paraphAdmin, boolean execWS){
		logger.info("##########################################");
		logger.info("#       Simulation personnalisée         #");
		logger.info("##########################################");
		// The list is stored in the field so inherited helpers and construireGraphiques work on
		// this run's scenarios.
		this.listScena=listScena;
		//Mise a jour de l'attente
		JFrame maFenetre= fenetreAttente.getFenetreAttente();
		maFenetre.setVisible(true);
		//Calcul du nombre total de dossiers nécessaires
		int nbDossiersTotaux=0;
		for(int i=0; i<listScena.size(); i++){
			if(listScena.get(i).getTypeScenario()==TypeScenario.JMETER){
				// Total folders is the sum over JMeter scenarios of folders needed × iterations ×
				// simultaneous users. For example, 2×3×5 plus 1×1×10 gives 40. The same total is
				// passed to the execution and to the cleaner.
				nbDossiersTotaux+=((ScenarioJmeter)listScena.get(i)).getNbDossiersNecessaires()*listScena.get(i).getNbIterations()*listScena.get(i).getNbUtilisateursSimultane();
			}
		}
		//Recherche du nombre maximal d'utilisateurs simultanés et d'itérations parmi les scénarios
		int nbMaxUtilisateursSimultane=1;
		int nbMaxIteration=1;
		for(int i=0; i<listScena.size(); i++){
			if(listScena.get(i).getNbUtilisateursSimultane()>nbMaxUtilisateursSimultane){
				nbMaxUtilisateursSimultane=listScena.get(i).getNbUtilisateursSimultane();
			}
			if(listScena.get(i).getNbIterations()>nbMaxIteration){
				nbMaxIteration=listScena.get(i).getNbIterations();
			}
		}
		//Mise à jour simulation
		simu= new Simulation(1, descriptionSimu,listScena);
		//récupération de l'ID de la simu
		try{
			simu.setIdSimu(base.getLastIdSimu()+1);
		}
		catch(Exception e){
			FenetreErreur.getFenetreErreur("Erreur lors de l'acces en base de données").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de l'acces en base de données", e);
		}
		if(paraphAdmin){
			//Création du parapheur de l'admin	
			fenetreAttente.setLabel("Création du parapheur de l'admin");
			executeScenario(scenarioParaphAdmin, 1, adresseServeur);
		}
		if(init){
			if(appli==Applications.PARAPHEUR){
				//Création des secrétaires et utilisateurs
				creerUtilisateursParapheur(listScena,nbMaxUtilisateursSimultane);
				//Creation des circuit par défaut
				fenetreAttente.setLabel("Création des circuits");
				creerCircuits(nbMaxUtilisateursSimultane);
			}
			else{
				creerUtilisateursWebrsa(nbMaxUtilisateursSimultane);
			}
		}
		fenetreAttente.setLabel("Préparation du benchmark");
		//Préparation du contexte pour les WebServices
		if(appli==Applications.PARAPHEUR && execWS){
			fenetreAttente.setLabel("Préparation du contexte pour les WebServices");
			try {
				// The WebServices context is sized as maximum users × maximum iterations, for
				// example 10 × 3 = 30. The two maxima may come from different scenarios, so this
				// covers the largest combination.
				makeContextWS(nbMaxUtilisateursSimultane*nbMaxIteration);
			} catch (IOException ex) {
				FenetreErreur.getFenetreErreur("Erreur lors de la préparation du contexte WebServices").setVisible(true);
				ex.printStackTrace();
				throw new RuntimeException("Erreur lors de la préparation du contexte WebServices", ex);
			}
		}
		//Lancement de la sonde
		try{
			Socket socket;  
			OutputStream out;
			if(appli==Applications.PARAPHEUR){
				// As in the general simulation, each command uses its own connection. The database
				// type is sent before start, and the pair depends on the application.
				socket = new Socket (adresseServeur, Integer.parseInt(portSonde));  
				out = socket.getOutputStream(); 
				out.write(("bdd"+TypeBDD.MySQL.toString()+"\r\n").getBytes());
				socket.close();
				socket = new Socket (adresseServeur, Integer.parseInt(portSonde));  
				out = socket.getOutputStream(); 
				out.write("startParapheur\r\n".getBytes());
				socket.close();
			}
			else{
				socket = new Socket (adresseServeur, Integer.parseInt(portSonde));  
				out = socket.getOutputStream(); 
				out.write(("bdd"+TypeBDD.Postgres.toString()+"\r\n").getBytes());
				socket.close();
				socket = new Socket (adresseServeur, Integer.parseInt(portSonde));  
				out = socket.getOutputStream(); 
				out.write("start\r\n".getBytes());
				socket.close();
			}
		}
		catch(IOException ex){
			// A probe failure only shows a dialog, and the run continues.
			JOptionPane.showMessageDialog(null, "Impossible de communiquer avec la sonde du serveur");
			ex.printStackTrace();
		}
		//Pause avant l'exécution des scénarios
		try {
			// This 5-second gap separates the probe start from the first scenario. An interruption
			// is only printed.
			Thread.currentThread().sleep(5000);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		//Execution de la simulation:
		ExecScenariosJmeter scenariosJmeter= new ExecScenariosJmeter(base,listScena, fenetreAttente);
		// The wait window returned by the general run has no counterpart here. The same
		// fenetreAttente instance keeps receiving labels.
		scenariosJmeter.executePersonnalise(appli,simu,nbDossiersTotaux,adresseServeur);
		
		logger.info("Fin de l'exécution des tests Jmeter");
		//Execution des scénarios de WebServices
		if(appli==Applications.PARAPHEUR && execWS){
			logger.info("Exécution des tests WebServices");
			fenetreAttente.setLabel("Exécution des WebServices");
			try {
				ExecScenariosWebServices mesWS=new ExecScenariosWebServices(adresseServeur, fenetreAttente);
				mesWS.run(listScena);
				logger.info("Fin de l'exécution des tests WebServices");
			} catch (Exception ex) {
				FenetreErreur.getFenetreErreur("Erreur lors de l'execution des scenarios WebServices").setVisible(true);
				ex.printStackTrace();
				throw new RuntimeException("Erreur lors de l'execution des scenarios WebServices", ex);
			}
		}
		try {
			// An 8-second gap before the probe is stopped. An interruption is ignored.
			Thread.currentThread().sleep(8000);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		//Arrêt de la sonde
		try{
			logger.info("Arrêt de la sonde");
			Socket socket = new Socket (adresseServeur, Integer.parseInt(portSonde));  
			OutputStream out = socket.getOutputStream(); 
			out.write("stop\r\n".getBytes());
			socket.close();
		}
		catch(IOException ex){
			JOptionPane.showMessageDialog(null, "Impossible de communiquer avec la sonde du serveur");
			ex.printStackTrace();
		}
		logger.info("Récupération des relevés");
		//Récuperation des mesures
		donnes.setPointsRam(recupPoints("getReleveRam"));
		donnes.setPointsProcesseur(recupPoints("getReleveProc"));
		donnes.setPointsBdd(recupPoints("getReleveBdd"));
		donnes.setPointsBandePassante(recupPoints("getReleveBp"));
		donnes.setPointsAccDiskLecture(recupPoints("getReleveDiskLu"));
		donnes.setPointsAccDiskEcriture(recupPoints("getReleveDiskEcrit"));
		//Lancement du nettoyage du parapheur
		if(nettoyage){
			logger.info("Nettoyage des dossiers créés dans le parapheur");
			fenetreAttente.setLabel("Nettoyage du parapheur");
			// The cleaner runs once per folder counted in nbDossiersTotaux, so changing that
			// formula also changes the cleanup.
			executeScenario(scenarioNettoyeur, nbDossiersTotaux, adresseServeur);
		}
		//Fin de l'execution : Fermeture de la fenetre d'attente.
		fenetreAttente.setLabel("Fin du benchmark");
		maFenetre.dispose();
		// Only JMeter execution times are summed. They are formatted as m:ss, for example 65 gives
		// "1:05".
		int dureeSimulation=0;
		for(Scenario s : listScena){
			if(s.getTypeScenario()==TypeScenario.JMETER){
				dureeSimulation+=s.getTempsExecution();
			}
		}
		int minutes=dureeSimulation/60;
		int secondes=dureeSimulation-minutes*60;
		if(secondes<10){
			simu.setDureeSimulation(minutes+":0"+secondes);
		}
		else{
			simu.setDureeSimulation(minutes+":"+secondes);
		}
		//Création des graphiques pour l'affichage
		logger.info("Création des graphiques");
		return construireGraphiques(simu,base);
	}

	/**
	 * Crée les utilisateurs du parapheur si ils ne le sont pas
	 * @param execScena Liste des scénarios qui seront exécutés
	 * @param nbMaxUtilisateursSimutane Nombre maximal d'utilisateurs simultanés voulant être simulés
	 */
	private void creerUtilisateursParapheur(ArrayList<Scenario> execScena,int nbMaxUtilisateursSimutane) {
		//On regarde le nombre d'utilisateurs impliqués maximum dans les scénarios
		int nbMaxUtilisateursImpliques=4;
		for(int i=0; i<execScena.size(); i++){
			if(execScena.get(i).getTypeScenario()==TypeScenario.JMETER && nbMaxUtilisateursImpliques <((ScenarioJmeter)execScena.get(i)).getNbUtilisateurImpliques()){
				nbMaxUtilisateursImpliques=((ScenarioJmeter)execScena.get(i)).getNbUtilisateurImpliques();
			}
		}
		//Création des utilisateurs et du fichier CSV
		fenetreAttente.setLabel("Création des utilisateurs du parapheur");
		try {
			GenererFichierDonnes.genererUtilisateurs(nbMaxUtilisateursImpliques, nbMaxUtilisateursSimutane);
		} catch (IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier utilisateurs").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération du fichier utilisateurs", e);
		}
		executeScenario(scenarioCreationUtilisateursParapheur, nbMaxUtilisateursImpliques*nbMaxUtilisateursSimutane, adresseServeur);
		//Création des parapheurs
		fenetreAttente.setLabel("Création des parapheurs");
		executeScenario(scenarioCreationParapheurs, nbMaxUtilisateursImpliques*nbMaxUtilisateursSimutane, adresseServeur);
		//Création des secrétaires
		fenetreAttente.setLabel("Création des secretaires");
		try {
			// One secretary is created per simultaneous user, using the largest count across
			// scenarios.
			GenererFichierDonnes.genererSecretaire(nbMaxUtilisateursSimutane);
		} catch (IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier secretaires").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération du fichier secretaires", e);
		}
		executeScenario(scenarioCreationSecretaires, nbMaxUtilisateursSimutane, adresseServeur);
	}

	/**
	 * Crée les utilisateurs de WebRSa si ils ne le sont pas
	 * @param nbUtilSimu Nombre d'utilisateurs simultanés à simuler
	 */
	private void creerUtilisateursWebrsa(int nbUtilSimu) {
		try {
			// WebRSA uses one user per simultaneous user. The caller passes the maximum across
			// scenarios.
			GenererFichierDonnes.genererUtilisateurs(1, nbUtilSimu);
		} catch (IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier utilisateurs").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération du fichier utilisateurs", e);
		}
		executeScenario(scenarioCreationUtilisateursWebrsa, nbUtilSimu, adresseServeur);
	}
}
