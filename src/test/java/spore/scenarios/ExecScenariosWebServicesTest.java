package spore.scenarios;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import spore.Outils;
import spore.modeles.ActionWS;
import spore.modeles.ScenarioWS;

/**
 * Scénarios WebServices de l'onglet Général, contre le service SOAP de la doublure du serveur.
 */
public class ExecScenariosWebServicesTest {

	/** Les trois scénarios WS dans l'ordre où OngletGeneral les construit */
	private static ArrayList<ScenarioWS> scenariosWS(int nbUtilisateurs) {
		ArrayList<ScenarioWS> liste = new ArrayList<ScenarioWS>();
		liste.add(new ScenarioWS("WS - Creation dossier", "", ActionWS.CREER_DOSSIER));
		liste.add(new ScenarioWS("WS - Suppression dossier", "", ActionWS.SUPPR_DOSSIER));
		liste.add(new ScenarioWS("WS - Historique d'un dossier", "", ActionWS.HISTO_DOSSIER));
		for (ScenarioWS s : liste) {
			s.setNbIterations(1);
			s.setNbUtilisateursSimultane(nbUtilisateurs);
			s.setTempsExecution(-1);
		}
		return liste;
	}

	private static ExecSimulation contexte(int nbDossiers) throws Exception {
		Outils.fermerDialogues();
		ExecSimulation exec = new ExecSimulation("localhost");
		exec.fenetreAttente.getFenetreAttente();
		exec.makeContextWS(nbDossiers);
		return exec;
	}

	@Test(timeout = 300000)
	public void lesScenariosWSCreentEffacentLesRejetesEtLisentLHistorique() throws Exception {
		String nomCree = ThreadWS.nomDossierCreeWebService;
		ThreadWS.nomDossierCreeWebService = nomCree + System.currentTimeMillis();
		try {
			ExecSimulation exec = contexte(2);
			String rejete = ThreadWS.nomDossierRejete;
			assertTrue(Outils.serveur("GET", "dossiers", null).contains(rejete + "-1;RejetVisa"));
			ArrayList<ScenarioWS> scenarios = scenariosWS(2);

			new ExecScenariosWebServices("localhost", exec.fenetreAttente).run(scenarios);

			String dossiers = Outils.serveur("GET", "dossiers", null);
			assertTrue(dossiers, dossiers.contains(ThreadWS.nomDossierCreeWebService + "-0;NonLu"));
			assertTrue(dossiers, dossiers.contains(ThreadWS.nomDossierCreeWebService + "-1;NonLu"));
			assertFalse(dossiers, dossiers.contains(rejete + "-"));
			for (ScenarioWS s : scenarios) {
				assertTrue(s.getLibelle(), s.getTempsExecution() >= 0);
			}
		} finally {
			ThreadWS.nomDossierCreeWebService = nomCree;
		}
	}

	@Test(timeout = 300000)
	public void unMauvaisMotDePasseFaitRefuserLaCreation() throws Exception {
		String nomCree = ThreadWS.nomDossierCreeWebService;
		String mdp = ExecScenariosWebServices.mdpUserWebService;
		ThreadWS.nomDossierCreeWebService = nomCree + "Refuse" + System.currentTimeMillis();
		ExecScenariosWebServices.mdpUserWebService = "mauvais";
		try {
			ExecSimulation exec = contexte(1);
			ArrayList<ScenarioWS> creation = new ArrayList<ScenarioWS>(scenariosWS(1).subList(0, 1));

			new ExecScenariosWebServices("localhost", exec.fenetreAttente).run(creation);

			assertFalse(Outils.serveur("GET", "dossiers", null).contains(ThreadWS.nomDossierCreeWebService));
			assertTrue(Outils.erreurs().contains("Erreur lors de la création du dossier en mode WebService"));
		} finally {
			ThreadWS.nomDossierCreeWebService = nomCree;
			ExecScenariosWebServices.mdpUserWebService = mdp;
		}
	}
}
