package spore.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		assertTrue(actions.contains("Visa d'un dossier") && !actions.contains("Connexion d'un utilisateur"));
		ArrayList<String> mesActions = new ArrayList<String>(Arrays.asList("Visa d'un dossier", "Création d'un dossier"));
		ArrayList<String> mesUsers = new ArrayList<String>(Arrays.asList("utilisateur_2", "secretaire_0"));

		AccesDatabase.saveScenario(Applications.PARAPHEUR, "Visa d'équipe", "Deux visas puis l'archivage", "/plans/visa equipe.jmx", 2, 3,
				mesActions, mesUsers);

		ArrayList<ScenarioJmeter> liste = base.getListScenarioParapheur();
		assertEquals(1, liste.size());
		ScenarioJmeter scenario = liste.get(0);
		assertEquals("Visa d'équipe", scenario.getLibelle());
		assertEquals("Deux visas puis l'archivage", scenario.getDescription());
		assertEquals("/plans/visa equipe.jmx", scenario.getPathScenarioJmter());
		assertEquals(2, scenario.getNbDossiersNecessaires());
		assertEquals(3, scenario.getNbUtilisateurImpliques());
		assertEquals(mesUsers, scenario.getUsers());
		assertEquals("/visa equipe.csv", scenario.getNameCSV());
		assertEquals("/visa equipe.txt", scenario.getPathLog());
		assertEquals("1 - Visa d'un dossier\n2 - Création d'un dossier\n", base.getDetailScenarioParapheur(scenario.getIdScena()));
	}

	@Test
	public void unScenarioWebrsaRevientParSaListe() throws Exception {
		AccesDatabase base = Outils.baseVide();
		ArrayList<String> mesUsers = new ArrayList<String>(Arrays.asList("utilisateur_0"));
		AccesDatabase.saveScenario(Applications.WEBRSA, "Recherche", "Recherche d'un allocataire", "/plans/recherche.jmx", 1, 1,
				new ArrayList<String>(Arrays.asList("Connexion d'un utilisateur", "Recherche d'un dossier allocataire")), mesUsers);

		assertTrue(base.getListScenarioParapheur().isEmpty());
		ArrayList<ScenarioJmeter> liste = base.getListScenarioWebrsa();
		assertEquals(1, liste.size());
		assertEquals("Recherche", liste.get(0).getLibelle());
		assertEquals(mesUsers, liste.get(0).getUsers());
		assertEquals("/recherche.csv", liste.get(0).getNameCSV());
		assertEquals("/recherche.txt", liste.get(0).getPathLog());
		assertEquals("1 - Connexion d'un utilisateur\n2 - Recherche d'un dossier allocataire\n",
				base.getDetailScenarioParapheur(liste.get(0).getIdScena()));
	}
}
