/*
 * The tests run the three WebServices scenarios through ExecScenariosWebServices against the SOAP
 * service of the server stub, then read the stub's folder list through Outils.serveur to check the
 * outcome. The folder name and the password that the threads use are static fields shared by every
 * test, so a test that changes them restores them in a finally block. One test swaps the service
 * for a proxy to check that simultaneous users are served in parallel. Another uses a wrong
 * password to check that creation is refused and reported in an error window.
 */
package spore.scenarios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

import spore.Outils;
import spore.ecrans.FenetreAttente;
import spore.modeles.ActionWS;
import spore.modeles.ScenarioWS;
import spore.webservices.GetHistoDossierResponse;
import spore.webservices.InterfaceParapheur;
import spore.webservices.TypeDoc;

/**
 * Scénarios WebServices de l'onglet Général, contre le service SOAP de la doublure du serveur.
 */
public class ExecScenariosWebServicesTest {

	/** Les trois scénarios WS dans l'ordre où OngletGeneral les construit */
	private static ArrayList<ScenarioWS> scenariosWS(int nbUtilisateurs) {
		// Built in the order creation, deletion, history, so subList(0, 1) is creation alone and
		// subList(2, 3) is history alone.
		ArrayList<ScenarioWS> liste = new ArrayList<ScenarioWS>();
		liste.add(new ScenarioWS("WS - Creation dossier", "", ActionWS.CREER_DOSSIER));
		liste.add(new ScenarioWS("WS - Suppression dossier", "", ActionWS.SUPPR_DOSSIER));
		liste.add(new ScenarioWS("WS - Historique d'un dossier", "", ActionWS.HISTO_DOSSIER));
		for (ScenarioWS s : liste) {
			s.setNbIterations(1);
			s.setNbUtilisateursSimultane(nbUtilisateurs);
			// Starting at -1 means the later check for a time of at least 0 shows that the run
			// wrote a time for each scenario.
			s.setTempsExecution(-1);
		}
		return liste;
	}

	/**
	 * Prepares the server stub for the WebServices scenarios with the given folder count; the
	 * waiting window is built first, before makeContextWS runs.
	 */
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
		// A name unique to this run keeps folders left on the stub by earlier runs from matching
		// the checks below.
		ThreadWS.nomDossierCreeWebService = nomCree + System.currentTimeMillis();
		try {
			ExecSimulation exec = contexte(2);
			String rejete = ThreadWS.nomDossierRejete;
			// The context step leaves a folder with the rejected-folder name in the RejetVisa
			// state on the stub.
			assertTrue(Outils.serveur("GET", "dossiers", null).contains(rejete + "-1;RejetVisa"));
			ArrayList<ScenarioWS> scenarios = scenariosWS(2);

			ExecScenariosWebServices ws = new ExecScenariosWebServices("localhost", exec.fenetreAttente);
			// Once the runner exists, the default HTTPS host name check must still refuse an
			// unrelated host.
			assertFalse(HttpsURLConnection.getDefaultHostnameVerifier().verify("autre.exemple", null));
			ws.run(scenarios);

			// Le document principal est le fichier entier, en texte ; le visuel seul est un PDF
			TypeDoc document = ws.service.getDossier(ThreadWS.nomDossierCreeWebService + "-1").getDocPrincipal();
			// The fetched main document must carry the file bytes unchanged.
			assertArrayEquals(Files.readAllBytes(Paths.get(ThreadWS.pathFichierDossier)), document.getValue());
			assertEquals("text/plain", document.getContentType());
			String dossiers = Outils.serveur("GET", "dossiers", null);
			assertTrue(dossiers, dossiers.contains(ThreadWS.nomDossierCreeWebService + "-0;NonLu"));
			assertTrue(dossiers, dossiers.contains(ThreadWS.nomDossierCreeWebService + "-1;NonLu"));
			// No rejected folder is left after the run, so the scenarios must erase them.
			assertFalse(dossiers, dossiers.contains(rejete + "-"));
			for (ScenarioWS s : scenarios) {
				assertTrue(s.getLibelle(), s.getTempsExecution() >= 0);
			}
		} finally {
			ThreadWS.nomDossierCreeWebService = nomCree;
		}
	}

	@Test(timeout = 60000)
	public void lesUtilisateursSimultanesSontServisEnMemeTemps() throws Exception {
		FenetreAttente attente = new FenetreAttente();
		attente.getFenetreAttente();
		ExecScenariosWebServices ws = new ExecScenariosWebServices("localhost", attente);
		// Chaque appel attend l'autre : deux utilisateurs servis l'un après l'autre ne se rejoignent pas
		CyclicBarrier ensemble = new CyclicBarrier(2);
		AtomicInteger servis = new AtomicInteger();
		// The proxy answers every call with an empty history response, but only once both calls
		// meet at the barrier. If the two users were served one after the other, the first await
		// would time out after 5 seconds and throw, and the count would stay below 2.
		ws.service = (InterfaceParapheur) Proxy.newProxyInstance(InterfaceParapheur.class.getClassLoader(),
				new Class<?>[] { InterfaceParapheur.class }, (proxy, methode, arguments) -> {
					ensemble.await(5, TimeUnit.SECONDS);
					servis.incrementAndGet();
					return new GetHistoDossierResponse();
				});

		// The history scenario alone, with two simultaneous users.
		ws.run(new ArrayList<ScenarioWS>(scenariosWS(2).subList(2, 3)));

		assertEquals(2, servis.get());
	}

	@Test(timeout = 300000)
	public void unMauvaisMotDePasseFaitRefuserLaCreation() throws Exception {
		String nomCree = ThreadWS.nomDossierCreeWebService;
		String mdp = ExecScenariosWebServices.mdpUserWebService;
		ThreadWS.nomDossierCreeWebService = nomCree + "Refuse" + System.currentTimeMillis();
		// A wrong password for the WebServices user must make the service refuse the creation.
		ExecScenariosWebServices.mdpUserWebService = "mauvais";
		try {
			ExecSimulation exec = contexte(1);
			ArrayList<ScenarioWS> creation = new ArrayList<ScenarioWS>(scenariosWS(1).subList(0, 1));

			new ExecScenariosWebServices("localhost", exec.fenetreAttente).run(creation);

			assertFalse(Outils.serveur("GET", "dossiers", null).contains(ThreadWS.nomDossierCreeWebService));
			// The failure must show up as an error window with exactly this text, read back
			// through Outils.erreurs.
			assertTrue(Outils.erreurs().contains("Erreur lors de la création du dossier en mode WebService"));
		} finally {
			ThreadWS.nomDossierCreeWebService = nomCree;
			ExecScenariosWebServices.mdpUserWebService = mdp;
		}
	}
}
