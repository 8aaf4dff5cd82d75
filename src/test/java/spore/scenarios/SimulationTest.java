/*
 * The tests run whole simulations from the Général and Personnalisée entry points and from the
 * lower-level JMeter calls, against the probe and server stubs, using real JMeter plans from the
 * test resources. Each test plan writes a four-line journal of scenario name, user count,
 * iteration count and "fin", which shows the values each launch received. Counters from
 * Outils.etat are read before and after a run, and their differences show what the server setup
 * created. verifierResultats then checks that the five graph files exist and are not empty. It
 * also checks that the simulation row in the base holds the same maxima, advice, duration and RAM
 * graph path as the Simulation object.
 */
package spore.scenarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import spore.Outils;
import spore.database.AccesDatabase;
import spore.ecrans.FenetreAttente;
import spore.graphiques.GenerationGraphique;
import spore.modeles.Applications;
import spore.modeles.Scenario;
import spore.modeles.ScenarioJmeter;
import spore.modeles.Simulation;

/**
 * Simulations lancées par les onglets Général, Personnalisée et Options, contre les doublures de
 * stubs/ (sonde et serveur) avec JMeter.
 */
public class SimulationTest {

	private static final String PLANS = new File("src/test/resources/plans").getAbsolutePath();

	/** Enregistre un scénario dont le plan de test écrit son journal */
	private static void enregistrer(String libelle, String plan) throws Exception {
		// Saved with 1 needed folder, 2 users involved, no actions and two named users.
		AccesDatabase.saveScenario(Applications.PARAPHEUR, libelle, "Scénario de test", plan, 1, 2, new ArrayList<String>(),
				new ArrayList<String>(Arrays.asList("utilisateur_1", "utilisateur_2")));
	}

	/**
	 * Each plan writes its journal into the log folder, under the plan file name followed by .txt.
	 */
	private static List<String> journal(String scenario) throws Exception {
		return Files.readAllLines(Paths.get(Outils.config.getString("pathLog"), scenario + ".txt"));
	}

	/**
	 * The rise of one stub counter over the run; a negative value means the counter fell.
	 */
	private static int ecart(Properties avant, Properties apres, String cle) {
		return Outils.nombre(apres, cle) - Outils.nombre(avant, cle);
	}

	/** Les cinq graphiques, leurs PDF et la ligne de la simulation en base */
	private static void verifierResultats(ExecSimulation exec, ArrayList<GenerationGraphique> graphiques) throws Exception {
		// One graph for each resource: RAM, processor, disk, base and bandwidth.
		assertEquals(5, graphiques.size());
		for (GenerationGraphique g : graphiques) {
			assertTrue(g.getPath(), new File(g.getPath()).length() > 0);
		}
		Simulation simu = exec.getSimu();
		assertFalse(exec.donnes.getPointsRam().isEmpty());
		// The stored maxima must be the largest collected points, not the last ones.
		assertEquals(Collections.max(exec.donnes.getPointsRam()), simu.getMaxRam());
		assertEquals(Collections.max(exec.donnes.getPointsBdd()), simu.getMaxBDD());
		ResultSet r = AccesDatabase.getConn().createStatement().executeQuery(
				"SELECT max_ram_mo, max_bdd, conseil_ram_mo, conseil_processeur, duree_simulation, graphique_ram FROM simulation WHERE id_simulation = "
						+ simu.getIdSimu());
		assertTrue(r.next());
		assertEquals(simu.getMaxRam(), r.getFloat(1), 0.01f);
		assertEquals(simu.getMaxBDD(), r.getFloat(2), 0.01f);
		// The stored RAM advice is recomputed from the stored maximum with the same rule.
		assertEquals(exec.donnes.conseilRam(simu.getMaxRam()), r.getInt(3));
		assertEquals(simu.getConseilProc(), r.getString(4));
		assertEquals(simu.getDureeSimulation(), r.getString(5));
		// The row keeps the path of the first graph, the RAM one.
		assertEquals(graphiques.get(0).getPath(), r.getString(6));
	}

	@Test(timeout = 600000)
	public void laSimulationGeneraleInitialiseLeServeurPuisEnregistreSesMesures() throws Exception {
		Outils.fermerDialogues();
		AccesDatabase base = Outils.baseVide();
		enregistrer("Scénario de test", PLANS + "/scenarioTest.jmx");
		ArrayList<Scenario> liste = new ArrayList<Scenario>(base.getListScenarioParapheur());
		// Error windows from earlier tests stay open, so only a rise in their count means a new
		// error.
		int erreurs = Outils.erreurs().size();
		Properties avant = Outils.etat();

		ExecSimulationGenerale exec = new ExecSimulationGenerale(liste, "localhost");
		ArrayList<GenerationGraphique> graphiques = exec.run(Applications.PARAPHEUR, base, "Simulation générale", 2, true, false, true, false);

		// 4 utilisateurs impliqués au moins, pour 2 utilisateurs simultanés
		Properties apres = Outils.etat();
		// The stub counters must rise by exactly these amounts, no more and no fewer.
		assertEquals(8, ecart(avant, apres, "utilisateurs"));
		assertEquals(8, ecart(avant, apres, "parapheurs"));
		assertEquals(2, ecart(avant, apres, "secretaires"));
		assertEquals(8, ecart(avant, apres, "circuits"));
		assertEquals(1, ecart(avant, apres, "parapheurAdmin"));
		// The journal shows that the plan received 2 simultaneous users and 1 iteration.
		assertEquals(Arrays.asList("scenario=scenarioTest", "utilisateurs=2", "iterations=1", "fin"), journal("scenarioTest"));
		assertEquals(erreurs, Outils.erreurs().size());
		verifierResultats(exec, graphiques);
	}

	@Test(timeout = 600000)
	public void laSimulationGeneraleWebrsaCreeSesUtilisateursEtReleveLaBasePostgres() throws Exception {
		Outils.fermerDialogues();
		AccesDatabase base = Outils.baseVide();
		// Le plan de test, lisant les noms de dossiers de WebRSA
		String plan = new File("travail/scenarioWebrsa.jmx").getAbsolutePath();
		// The copied plan reads the WebRSA folder names file instead of the Parapheur one, so the
		// run uses the WebRSA names it generates.
		Files.writeString(Paths.get(plan), Files.readString(Paths.get(PLANS, "scenarioTest.jmx")).replace("nomsDossiersParapheur", "nomsDossiersWebrsa"));
		AccesDatabase.saveScenario(Applications.WEBRSA, "Scénario WebRSA", "Scénario de test", plan, 1, 1, new ArrayList<String>(),
				new ArrayList<String>(Arrays.asList("utilisateur_")));
		ArrayList<Scenario> liste = new ArrayList<Scenario>(base.getListScenarioWebrsa());
		// Dialog count before the run; any dialog the run opens fails the test, with the new
		// messages as the failure text.
		int dialogues = Outils.dialogues.size();
		Properties avant = Outils.etat();

		ExecSimulationGenerale exec = new ExecSimulationGenerale(liste, "localhost");
		ArrayList<GenerationGraphique> graphiques = exec.run(Applications.WEBRSA, base, "Simulation WebRSA", 2, true, false, false, false);

		// Un utilisateur de WebRSA par utilisateur simultané, un dossier au nom de 11 chiffres pour chacun
		Properties apres = Outils.etat();
		assertEquals(2, ecart(avant, apres, "utilisateurs"));
		assertEquals(2, ecart(avant, apres, "dossiers"));
		// The folder list may begin with older entries but must end with two unread folders whose
		// names are eleven digits from 0 to 8.
		assertTrue(Outils.serveur("GET", "dossiers", null).trim().matches("(?s)(.*\\n)?[0-8]{11};NonLu\\n[0-8]{11};NonLu"));
		assertEquals(Arrays.asList("scenario=scenarioWebrsa", "utilisateurs=2", "iterations=1", "fin"), journal("scenarioWebrsa"));
		assertEquals(Outils.dialogues.subList(dialogues, Outils.dialogues.size()).toString(), dialogues, Outils.dialogues.size());
		// A positive base maximum shows that base readings were collected during the run.
		assertTrue(exec.getSimu().getMaxBDD() > 0);
		verifierResultats(exec, graphiques);
	}

	@Test(timeout = 600000)
	public void unScenarioDontLeJournalNaPasQuatreLignesEstSignale() throws Exception {
		Outils.fermerDialogues();
		AccesDatabase base = Outils.baseVide();
		enregistrer("Scénario de test", PLANS + "/scenarioTest.jmx");
		enregistrer("Scénario en échec", PLANS + "/scenarioEchec.jmx");
		ArrayList<Scenario> liste = new ArrayList<Scenario>(base.getListScenarioParapheur());

		// One simultaneous user and all four flags set to false; the failing scenario must raise
		// an error window.
		new ExecSimulationGenerale(liste, "localhost").run(Applications.PARAPHEUR, base, "Échec", 1, false, false, false, false);

		// The latest error window must name only the scenario whose journal is wrong.
		String message = Outils.erreurs().get(Outils.erreurs().size() - 1);
		assertTrue(message, message.contains("Scénario en échec"));
		assertFalse(message, message.contains("Scénario de test"));
	}

	@Test(timeout = 600000)
	public void laSimulationPersonnaliseeLanceChaqueScenarioAvecSesValeurs() throws Exception {
		Outils.fermerDialogues();
		AccesDatabase base = Outils.baseVide();
		String copie = new File("travail/scenarioTestBis.jmx").getAbsolutePath();
		// A second plan file with its own name, so its journal does not overwrite the first one's.
		Files.copy(Paths.get(PLANS, "scenarioTest.jmx"), Paths.get(copie), StandardCopyOption.REPLACE_EXISTING);
		enregistrer("Scénario de test", PLANS + "/scenarioTest.jmx");
		enregistrer("Scénario bis", copie);
		ArrayList<Scenario> liste = new ArrayList<Scenario>(base.getListScenarioParapheur());
		for (Scenario s : liste) {
			boolean bis = ((ScenarioJmeter) s).getPathScenarioJmter().equals(copie);
			// The copy runs once with 3 users and the original twice with 1 user, which shows that
			// each scenario gets its own values.
			s.setNbIterations(bis ? 1 : 2);
			s.setNbUtilisateursSimultane(bis ? 3 : 1);
		}

		ExecSimulationPersonnalise exec = new ExecSimulationPersonnalise("localhost");
		ArrayList<GenerationGraphique> graphiques = exec.run(Applications.PARAPHEUR, base, liste, "Simulation personnalisée", false, false, false, false);

		assertEquals(Arrays.asList("scenario=scenarioTest", "utilisateurs=1", "iterations=2", "fin"), journal("scenarioTest"));
		assertEquals(Arrays.asList("scenario=scenarioTestBis", "utilisateurs=3", "iterations=1", "fin"), journal("scenarioTestBis"));
		// The run must leave the Parapheur folder names file empty.
		assertTrue(Files.readAllLines(Paths.get(Outils.config.getString("pathNomDossiersParapheur"))).isEmpty());
		verifierResultats(exec, graphiques);
	}

	@Test(timeout = 300000)
	public void unPlanBavardAuCheminAvecUneEspaceVaJusquAuBoutDeChaqueLancement() throws Exception {
		AccesDatabase base = Outils.baseVide();
		// A plan path that contains a space.
		String plan = PLANS + "/plan bavard.jmx";
		enregistrer("Plan bavard", plan);
		ArrayList<Scenario> liste = new ArrayList<Scenario>(base.getListScenarioParapheur());
		liste.get(0).setNbIterations(1);
		liste.get(0).setNbUtilisateursSimultane(1);
		FenetreAttente attente = new FenetreAttente();
		attente.getFenetreAttente();
		// The runner for the general and personalised launches below, each called with a null
		// second argument.
		ExecScenariosJmeter jmeter = new ExecScenariosJmeter(base, liste, attente);
		File journal = new File(Outils.config.getString("pathLog"), "plan bavard.txt");

		for (int lancement = 0; lancement < 3; lancement++) {
			// Deleted before each launch, so a journal found afterwards was written by that
			// launch.
			journal.delete();
			if (lancement == 0) {
				// Launch 0 calls the plan directly, launch 1 goes through the general path and
				// launch 2 through the personalised path.
				ExecSimulation.executeScenario(plan, 1, "localhost");
			} else if (lancement == 1) {
				jmeter.executeGeneral(Applications.PARAPHEUR, null, "", 1, false, false, false, "localhost");
			} else {
				jmeter.executePersonnalise(Applications.PARAPHEUR, null, 1, "localhost");
			}
			assertTrue("lancement " + lancement, journal.exists());
		}
	}

	@Test(timeout = 600000)
	public void leNettoyeurRetireUnDossierParIteration() throws Exception {
		for (int i = 0; i < 3; i++) {
			// Three folders are posted straight to the stub, so at least two exist for the
			// cleaner.
			Outils.serveur("POST", "dossiers", "Nettoyage-" + i);
		}
		int avant = Outils.nombre(Outils.etat(), "dossiers");

		// Two iterations of the cleaner plan.
		ExecSimulation.executeScenario(Outils.config.getString("scenarioNettoyeur"), 2, "localhost");

		// Each iteration removes exactly one folder.
		assertEquals(avant - 2, Outils.nombre(Outils.etat(), "dossiers"));
	}
}
