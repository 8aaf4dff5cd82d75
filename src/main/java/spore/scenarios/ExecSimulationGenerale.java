package spore.scenarios;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
 * Classe qui effectue une simulation généralisée avec un même nombre
 * d'utilisateurs simultanés pour tous les scénarios
 * @extends ExecSimulation
 * @see ExecSimulation
 */
public class ExecSimulationGenerale extends ExecSimulation {
	
	/**
	 * Constructeur de la classe
	 * @param listScena Liste des scénarios à executer
	 * @param adresseParapheur Adresse du parapheur à tester
	 */
	public ExecSimulationGenerale(final ArrayList<Scenario> listScena, String adresseParapheur) {
		super(adresseParapheur);
		this.listScena=listScena;
	}
	
	/**
	 * Lance la simulation généralisée
	 * @param appli Application à tester
	 * @param base Accès à la base de données
	 * @param descriptionSimu Description de la simulation
	 * @param nbUtilSimu Nombre d'utilisateurs simultanés à simuler
	 * @param init Décide si l'on crée les utilisateurs, parapheurs et circuit nécessaires
	 * @param nettoyage Décide si l'on nettoie le parapheur après la simulation
	 * @param paraphAdmin Décide si l'on crée le parapheur de l'admin si il ne l'est pas
	 * @param execWS Décide si l'on execute les scénarios WebServices
	 * @return Tableau de graphiques
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<GenerationGraphique> run(Applications appli, final AccesDatabase base, String descriptionSimu, int nbUtilSimu, boolean init, boolean nettoyage, boolean paraphAdmin, boolean execWS){
		//Mise a jour de l'attente
		JFrame maFenetre= fenetreAttente.getFenetreAttente();
		maFenetre.setVisible(true);
		//Mise à jour des paramètres généraux de la simu
		for(int i=0; i<listScena.size(); i++){
			// Every scenario is forced to the same number of simultaneous users and to a single
			// iteration. Whatever was set on each scenario beforehand is overwritten.
			listScena.get(i).setNbUtilisateursSimultane(nbUtilSimu);
			listScena.get(i).setNbIterations(1);
		}
		simu= new Simulation(nbUtilSimu, descriptionSimu,listScena);
		//récupération de l'ID de la simu
		try{
			// The new ID is the last stored ID plus one, so it must be read before anything else
			// is saved. If the read fails, the run aborts before any user or folder is created.
			simu.setIdSimu(base.getLastIdSimu()+1);
		}
		catch(Exception e){
			FenetreErreur.getFenetreErreur("Erreur lors de l'acces en base de données").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de l'acces en base de données", e);
		}
		//Création du parapheur de l'admin
		if(paraphAdmin){
			executeScenario(scenarioParaphAdmin, 1, adresseServeur);
		}
		//Création des secrétaires, circuits et utilisateurs
		if(init){
			if(appli==Applications.PARAPHEUR){
				// Users and their parapheurs must exist before the circuits are created.
				creerUtilisateursParapheur(nbUtilSimu);
				fenetreAttente.setLabel("Création des circuits");
				creerCircuits(nbUtilSimu);
			}
			else{
				creerUtilisateursWebrsa(nbUtilSimu);
			}
		}
		//Creation du fichier CSV
		for(Scenario execScena : listScena){
			if(execScena.getTypeScenario()==TypeScenario.JMETER){
				try {
					// The per-scenario user CSV is built after user creation. Only JMeter
					// scenarios get one, and a write failure aborts the run.
					GenererFichierDonnes.genererUtilisateursSimulation((ScenarioJmeter)execScena);
				} catch (IOException ex) {
					FenetreErreur.getFenetreErreur("Erreur lors de la génération du CSV utilisateurs").setVisible(true);
					ex.printStackTrace();
					throw new RuntimeException("Erreur lors de la génération du CSV utilisateurs", ex);
				}
			}
		}
		//Préparation du contexte pour les WebServices
		if(appli==Applications.PARAPHEUR && execWS){
			fenetreAttente.setLabel("Préparation du contexte pour les WebServices");
			try {
				makeContextWS(nbUtilSimu);
			} catch (IOException ex) {
				FenetreErreur.getFenetreErreur("Erreur lors de la préparation du contexte WebServices").setVisible(true);
				ex.printStackTrace();
				throw new RuntimeException("Erreur lors de la préparation du contexte WebServices", ex);
			}
		}
		//Démarrage de la sonde
		try{
			Socket socket;  
			OutputStream out; 
			if(appli==Applications.PARAPHEUR){
				// Each probe command uses its own connection. The database type is sent before the
				// start command. PARAPHEUR pairs with MySQL and "startParapheur"; every other
				// application pairs with Postgres and "start".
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
			// A probe failure only shows a dialog. The simulation goes on, and the measures
			// fetched later come from whatever the probe recorded.
			JOptionPane.showMessageDialog(null, "Impossible de communiquer avec la sonde du serveur");
			ex.printStackTrace();
		}
		//Pause avant l'exécution des scénarios
		try {
			// This 5-second gap separates the probe start from the first scenario. An interruption
			// is only printed, and the run continues.
			Thread.currentThread().sleep(5000);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		//Execution des scénarios Jmeter
		ExecScenariosJmeter scenariosJmeter=new ExecScenariosJmeter(base,listScena, fenetreAttente);
		// executeGeneral returns the wait window, and it replaces the field. Every later label
		// update goes to this returned instance.
		fenetreAttente=scenariosJmeter.executeGeneral(appli,simu,descriptionSimu,nbUtilSimu, init, nettoyage, paraphAdmin,adresseServeur);
		//Execution des scénarios de WebServices
		if(appli==Applications.PARAPHEUR && execWS){
			fenetreAttente.setLabel("Exécution des WebServices");
			try {
				ExecScenariosWebServices mesWS=new ExecScenariosWebServices(adresseServeur, fenetreAttente);
				mesWS.run(listScena);
			} catch (Exception ex) {
				FenetreErreur.getFenetreErreur("Erreur lors de l'execution des scenarios WebServices").setVisible(true);
				ex.printStackTrace();
				throw new RuntimeException("Erreur lors de l'execution des scenarios WebServices", ex);
			}
		}
		try {
			// An 8-second gap between the last scenario and the probe stop. An interruption is
			// ignored in the same way.
			Thread.currentThread().sleep(8000);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		//Arrêt de la sonde
		try{
			Socket socket = new Socket (adresseServeur, Integer.parseInt(portSonde));  
			OutputStream out = socket.getOutputStream(); 
			out.write("stop\r\n".getBytes());
			socket.close();
		}
		catch(IOException ex){
			JOptionPane.showMessageDialog(null, "Impossible de communiquer avec la sonde du serveur");
			ex.printStackTrace();
		}
		//Récuperation des mesures
		donnes.setPointsRam(recupPoints("getReleveRam"));
		donnes.setPointsProcesseur(recupPoints("getReleveProc"));
		donnes.setPointsBdd(recupPoints("getReleveBdd"));
		donnes.setPointsBandePassante(recupPoints("getReleveBp"));
		donnes.setPointsAccDiskLecture(recupPoints("getReleveDiskLu"));
		donnes.setPointsAccDiskEcriture(recupPoints("getReleveDiskEcrit"));
		//Lancement du nettoyage du parapheur
		if(nettoyage){
			fenetreAttente.setLabel("Nettoyage du parapheur");
			// The cleaner runs once per scenario per user, plus one extra batch of nbUtilSimu. For
			// example, 3 scenarios with 5 users gives 3*5+5 = 20 iterations.
			executeScenario(scenarioNettoyeur, listScena.size()*nbUtilSimu+nbUtilSimu, adresseServeur);
		}
		//Fin de l'execution : Fermeture de la fenetre d'attente.
		fenetreAttente.setLabel("Fin du benchmark");
		maFenetre.dispose();
		
		// Durations are summed in seconds over JMeter scenarios only. They are formatted as m:ss,
		// for example 125 gives "2:05". Minutes are not capped, so 3725 gives "62:05".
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
		//Affichage des erreurs éventuelles lors des scénarios
		String messageErreur = "<html>Les scenarios suivant ont échoués :<br/>";
		boolean erreur = false;
		for(Scenario s : listScena){
			if(s.getTypeScenario()==TypeScenario.JMETER){
				try {
					if(!verifLog((ScenarioJmeter)s)){
						erreur=true;
						messageErreur+="<br/>"+s.getLibelle();
					}
				} catch (Exception ex) {
					// A log that cannot be read aborts the whole run after the wait window is
					// already closed, so no graphs are built.
					FenetreErreur.getFenetreErreur("Erreur lors de la lecture du log du scenario"+s.getLibelle()).setVisible(true);
					ex.printStackTrace();
					throw new RuntimeException("Erreur lors de la lecture du log du scenario"+s.getLibelle(), ex);
				} 
			}
		}
		messageErreur += "</html>";
		if(erreur){
			FenetreErreur.getFenetreErreur(messageErreur).setVisible(true);
		}
		//Création des graphiques pour l'affichage
		return construireGraphiques(simu,base);
	}

	/**
	 * Crée les ulisateurs du parapheur si ils ne le sont pas
	 * @param nbUtilSimu Nombre d'utilisateurs simultané à simuler
	 */
	private void creerUtilisateursParapheur(int nbUtilSimu) {
		//On regarde le nombre d'utilisateurs impliqués maximum dans les scénarios
		int nbUtilisateursImpliques=4;
		for(int i=0; i<listScena.size(); i++){
			if(listScena.get(i).getTypeScenario()==TypeScenario.JMETER && nbUtilisateursImpliques <((ScenarioJmeter)listScena.get(i)).getNbUtilisateurImpliques()){
				nbUtilisateursImpliques=((ScenarioJmeter)listScena.get(i)).getNbUtilisateurImpliques();
			}
		}
		//Création des utilisateurs et du fichier CSV
		fenetreAttente.setLabel("Création des utilisateurs du parapheur");
		try {
			GenererFichierDonnes.genererUtilisateurs(nbUtilisateursImpliques, nbUtilSimu);
		} catch (IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier utilisateurs").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération du fichier utilisateurs", e);
		}
		executeScenario(scenarioCreationUtilisateursParapheur, nbUtilisateursImpliques*nbUtilSimu, adresseServeur);
		//Création des parapheurs
		fenetreAttente.setLabel("Création des parapheurs");
		executeScenario(scenarioCreationParapheurs, nbUtilisateursImpliques*nbUtilSimu, adresseServeur);
		//Création des secrétaires
		fenetreAttente.setLabel("Création des secretaires");
		try {
			// Secretaries are created at one per simultaneous user.
			GenererFichierDonnes.genererSecretaire(nbUtilSimu);
		} catch (IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier secretaires").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération du fichier secretaires", e);
		}
		executeScenario(scenarioCreationSecretaires, nbUtilSimu, adresseServeur);
	}
	/**
	 * Crée les utilisateurs de WebRSa si ils ne le sont pas
	 * @param nbUtilSimu Nombre d'utilisateurs simultanés à simuler
	 */
	private void creerUtilisateursWebrsa(int nbUtilSimu) {
		try {
			// WebRSA needs one user per simultaneous user, hence the fixed 1.
			GenererFichierDonnes.genererUtilisateurs(1, nbUtilSimu);
		} catch (IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier utilisateurs").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération du fichier utilisateurs", e);
		}
		executeScenario(scenarioCreationUtilisateursWebrsa, nbUtilSimu, adresseServeur);
	}
	
	/**
	 * Vérifie si le scénario s'est bien deroulé sans erreur
	 * @param scena Scénario à vérifier
	 * @return TRUE si le scénario s'est bien déroulé et FALSE si le scénario a échoué
	 * @throws FileNotFoundException
	 * @throws IOException 
	 */
	private boolean verifLog(ScenarioJmeter scena) throws FileNotFoundException, IOException{
		ArrayList<String> contenuFichier = new ArrayList<String>();
		// The path is the log directory concatenated with the scenario's relative log path. A
		// missing file propagates as FileNotFoundException to the caller.
		InputStream file = new FileInputStream(pathLog+scena.getPathLog());
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(file))) {
			String s;
			while ((s = reader.readLine()) != null){
				contenuFichier.add(s);
			}
		}
		// The log counts as a success only when it has exactly four lines. Any other count,
		// including an empty file, marks the scenario as failed.
		if(contenuFichier.size()==4){
			return true;
		}
		return false;
	}
}
