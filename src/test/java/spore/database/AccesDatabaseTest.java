/*
 * The tests cover how AccesDatabase stores a scenario saved from the Configuration tab and how the
 * simulation tabs read it back. Each test starts from Outils.baseVide, which empties the scenario,
 * action, user and simulation tables, so a list size of one holds whatever earlier tests saved.
 * The saved texts carry apostrophes, a backslash, accents and a space, so a round trip shows they
 * come back unchanged. Simulation maxima are checked directly in the simulation table through the
 * static connection.
 */
package spore.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import spore.Outils;
import spore.modeles.Applications;
import spore.modeles.ScenarioJmeter;

/**
 * Onglet Configuration : enregistrement d'un scénario et relecture par les onglets de simulation.
 */
public class AccesDatabaseTest {

	@Test
	public void unScenarioParapheurRevientAvecSesActionsEtSesUtilisateurs() throws Exception {
		AccesDatabase base = Outils.baseVide();
		ArrayList<String> actions = base.getListActions(Outils.config.getString("libelleAppliParapheur"));
		// The Parapheur action list must hold its own actions and leave out WebRSA ones such as
		// the user login.
		assertTrue(actions.contains("Visa d'un dossier") && !actions.contains("Connexion d'un utilisateur"));
		ArrayList<String> mesActions = new ArrayList<String>(Arrays.asList("Visa d'un dossier", "Création d'un dossier"));
		ArrayList<String> mesUsers = new ArrayList<String>(Arrays.asList("utilisateur_2", "secretaire_0"));

		// The two numbers after the plan path are the count of folders needed and the count of
		// users involved, as the getters below confirm.
		AccesDatabase.saveScenario(Applications.PARAPHEUR, "Visa d'équipe", "Deux visas puis l'archivage dans C:\\archives\\", "/plans/visa equipe.jmx", 2, 3,
				mesActions, mesUsers);

		ArrayList<ScenarioJmeter> liste = base.getListScenarioParapheur();
		assertEquals(1, liste.size());
		ScenarioJmeter scenario = liste.get(0);
		assertEquals("Visa d'équipe", scenario.getLibelle());
		assertEquals("Deux visas puis l'archivage dans C:\\archives\\", scenario.getDescription());
		assertEquals("/plans/visa equipe.jmx", scenario.getPathScenarioJmter());
		assertEquals(2, scenario.getNbDossiersNecessaires());
		assertEquals(3, scenario.getNbUtilisateurImpliques());
		assertEquals(mesUsers, scenario.getUsers());
		// The CSV and log names come from the plan file name: "/plans/visa equipe.jmx" gives
		// "/visa equipe.csv" and "/visa equipe.txt".
		assertEquals("/visa equipe.csv", scenario.getNameCSV());
		assertEquals("/visa equipe.txt", scenario.getPathLog());
		// Actions come back numbered from 1, one per line, in the order they were saved.
		assertEquals("1 - Visa d'un dossier\n2 - Création d'un dossier\n", base.getDetailScenarioParapheur(scenario.getIdScena()));
		assertEquals(mesUsers, base.getListUsersScenario(scenario.getIdScena(), Outils.config.getString("libelleAppliParapheur")));
	}

	@Test
	public void unScenarioWebrsaRevientParSaListeSansCeuxDuParapheur() throws Exception {
		AccesDatabase base = Outils.baseVide();
		AccesDatabase.saveScenario(Applications.PARAPHEUR, "Visa", "Un visa", "/plans/visa.jmx", 1, 1,
				new ArrayList<String>(Arrays.asList("Visa d'un dossier")), new ArrayList<String>(Arrays.asList("secretaire_0")));
		ArrayList<String> mesUsers = new ArrayList<String>(Arrays.asList("utilisateur_0"));
		AccesDatabase.saveScenario(Applications.WEBRSA, "Recherche", "Recherche d'un allocataire", "/plans/recherche.jmx", 1, 1,
				new ArrayList<String>(Arrays.asList("Connexion d'un utilisateur", "Recherche d'un dossier allocataire")), mesUsers);

		// Both scenarios sit in the same tables, yet each list returns only the scenario of its
		// own application.
		assertEquals(1, base.getListScenarioParapheur().size());
		ArrayList<ScenarioJmeter> liste = base.getListScenarioWebrsa();
		assertEquals(1, liste.size());
		assertEquals("Recherche", liste.get(0).getLibelle());
		assertEquals(mesUsers, liste.get(0).getUsers());
		assertEquals("/recherche.csv", liste.get(0).getNameCSV());
		assertEquals("/recherche.txt", liste.get(0).getPathLog());
		// The detail method named after Parapheur also returns the actions of a WebRSA scenario,
		// looked up by its id.
		assertEquals("1 - Connexion d'un utilisateur\n2 - Recherche d'un dossier allocataire\n",
				base.getDetailScenarioParapheur(liste.get(0).getIdScena()));
		assertEquals(mesUsers, base.getListUsersScenario(liste.get(0).getIdScena(), Outils.config.getString("libelleAppliWebrsa")));
	}

	@Test
	public void lesMaximaDUneSimulationSontMisAJourDansSaLigne() throws Exception {
		AccesDatabase base = Outils.baseVide();
		// The row is inserted bare, with only the user count, so every maximum starts empty before
		// saveMax fills it.
		AccesDatabase.getConn().createStatement().execute("INSERT INTO simulation (nb_utilisateur) VALUES (1)");
		// Expected to be the id of the row just inserted.
		int id = base.getLastIdSimu();

		base.saveMax(1f, 2f, 3f, 4f, 5f, id);
		assertEquals("1.0 2.0 3.0 4.0 5.0", maxima(id));
		// Each single-column save overwrites only its own column, so all five values move to 11
		// through 15.
		base.saveRam(11f, id);
		base.saveProc(12f, id);
		base.saveBdd(13f, id);
		base.saveAccDisk(14f, id);
		base.saveBandepassante(15f, id);
		assertEquals("11.0 12.0 13.0 14.0 15.0", maxima(id));
	}

	/**
	 * Reads the five maxima of one simulation row in the order RAM, processor, base, disk,
	 * bandwidth, joined by spaces in Java float text.
	 */
	private static String maxima(int id) throws Exception {
		ResultSet r = AccesDatabase.getConn().createStatement().executeQuery(
				"SELECT max_ram_mo, max_processeur, max_bdd, max_acces_disque, max_bande_passante FROM simulation WHERE id_simulation = " + id);
		r.next();
		return r.getFloat(1) + " " + r.getFloat(2) + " " + r.getFloat(3) + " " + r.getFloat(4) + " " + r.getFloat(5);
	}
}
