/*
 * The tests check the rules the simulations rest on: curve statistics from CourbeGraphique, the
 * RAM and processor advice from Donnes and Simulation, how probe readings become plotted measures,
 * the digits-only input document, and the CSV and name files that GenererFichierDonnes writes.
 * They need no window and no server stub. They only read file paths from the shared config bundle,
 * so the file test overwrites the files at those paths and then reads them back.
 */
package spore;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.text.Document;

import org.junit.Test;

import spore.database.Donnes;
import spore.ecrans.Fonction;
import spore.graphiques.CourbeGraphique;
import spore.modeles.Applications;
import spore.modeles.ScenarioJmeter;
import spore.modeles.Simulation;
import spore.scenarios.GenererFichierDonnes;

/**
 * Règles sur lesquelles reposent les simulations : mesures, conseils, saisie et fichiers de données.
 */
public class ReglesTest {

	/**
	 * Boxes the given floats into the ArrayList type that CourbeGraphique and the Donnes setters
	 * take; called with no argument it gives an empty list.
	 */
	private static ArrayList<Float> points(float... valeurs) {
		ArrayList<Float> liste = new ArrayList<Float>();
		for (float v : valeurs) {
			liste.add(v);
		}
		return liste;
	}

	/**
	 * Reads every line of the file whose path the config bundle holds under the given key.
	 */
	private static List<String> lignes(String cle) throws Exception {
		return Files.readAllLines(Paths.get(Outils.config.getString(cle)));
	}

	@Test
	public void uneCourbeDonneSonMaximumSonMinimumEtSaMoyenne() {
		CourbeGraphique courbe = new CourbeGraphique(points(4f, -2f, 10f), "RAM");
		assertEquals(10f, courbe.getMax(), 0f);
		assertEquals(-2f, courbe.getMin(), 0f);
		// The mean of 4, -2 and 10 is 12 / 3 = 4; the small delta allows for float rounding.
		assertEquals(4f, courbe.getMoyenne(), 0.001f);
		// An empty curve must give 0 for both max and min rather than the exception that
		// Collections.max and min throw on an empty list.
		CourbeGraphique vide = new CourbeGraphique(points(), "vide");
		assertEquals(0f, vide.getMax(), 0f);
		assertEquals(0f, vide.getMin(), 0f);
	}

	@Test
	public void lesConseilsArrondissentLaRamEtSignalentLeProcesseurAuDelaDe80() {
		Donnes donnes = new Donnes();
		// Expected advice: 0 and 512 both give 512, while 512.5, just above, already gives 1024.
		assertEquals(512, donnes.conseilRam(0f));
		assertEquals(512, donnes.conseilRam(512f));
		assertEquals(1024, donnes.conseilRam(512.5f));
		// From the ten values 0 to 9 in mixed order the expected result is 9, and an empty list
		// gives 0.
		assertEquals(9f, donnes.decileProc(points(5f, 1f, 9f, 3f, 7f, 2f, 8f, 4f, 6f, 0f)), 0f);
		assertEquals(0f, donnes.decileProc(points()), 0f);

		Simulation simu = new Simulation(1, "", null);
		simu.setDecileProc(85f);
		assertEquals("85.0 % Prenez un processeur plus puissant.", simu.getConseilProc());
		// Exactly 80 gets no advice text, so the warning only starts strictly above 80.
		simu.setDecileProc(80f);
		assertEquals("80.0 % ", simu.getConseilProc());
	}

	@Test
	public void lesRelevesDeLaSondeSontConvertisEnMesures() {
		Donnes donnes = new Donnes();
		donnes.setPointsRam(points(2048f, 1024f));
		donnes.setPointsProcesseur(points(90f, 25f));
		donnes.setPointsBdd(points(100f, 150f, 150f, 170f));
		donnes.setPointsAccDiskLecture(points(10f, 30f));
		donnes.setPointsAccDiskEcriture(points(5f, 5f, 9f));
		// RAM readings 2048 and 1024 become 2 and 1, and processor readings 90 and 25 become 10
		// and 75, what remains up to 100.
		assertEquals(points(2f, 1f), donnes.getPointsRam());
		assertEquals(points(10f, 75f), donnes.getPointsProcesseur());
		// Base and disk readings become the rise from the previous reading, with 0 for the first:
		// 100, 150, 150, 170 gives 0, 50, 0, 20.
		assertEquals(points(0f, 50f, 0f, 20f), donnes.getPointsBdd());
		assertEquals(points(0f, 20f), donnes.getPointsAccDiskLecture());
		assertEquals(points(0f, 0f, 4f), donnes.getPointsAccDiskEcriture());
	}

	@Test
	public void lesChampsNumeriquesRefusentToutTexteQuiNestPasQueChiffres() throws Exception {
		Document champ = new Fonction();
		champ.insertString(0, "12a", null);
		// A single non-digit in an insertion drops the whole string, not just the letter.
		assertEquals("", champ.getText(0, champ.getLength()));
		champ.insertString(0, "42", null);
		champ.insertString(2, "x", null);
		assertEquals("42", champ.getText(0, champ.getLength()));
	}

	@Test
	public void lesFichiersDeDonneesSontEcritsPuisConsommes() throws Exception {
		String u = Outils.config.getString("prexifeUser");
		String s = Outils.config.getString("prexifeSecretaire");
		String m = Outils.config.getString("suffixeMail");
		// Two groups of two users give the two-digit suffixes 00, 01, 10 and 11; each line is the
		// login, then the login followed by the mail suffix.
		GenererFichierDonnes.genererUtilisateurs(2, 2);
		assertEquals(Arrays.asList(u + "00," + u + "00" + m, u + "01," + u + "01" + m, u + "10," + u + "10" + m, u + "11," + u + "11" + m),
				lignes("pathCreationUtilisateurs"));
		GenererFichierDonnes.genererSecretaire(2);
		// Each secretary line ends with the user of the same group whose second digit is 1.
		assertEquals(Arrays.asList(s + "00," + s + "00" + m + ",paraph " + u + "01," + u + "01", s + "10," + s + "10" + m + ",paraph " + u + "11," + u + "11"),
				lignes("pathSecretaire"));

		ScenarioJmeter scenario = new ScenarioJmeter();
		scenario.setNameCSV("/regles.csv");
		scenario.setNbDossiersNecessaires(2);
		scenario.setNbUtilisateursSimultane(2);
		scenario.setUsers(new ArrayList<String>(Arrays.asList(u + "_1", s + "_0")));
		GenererFichierDonnes.genererUtilisateursSimulation(scenario);
		// With the users u_1 and s_0, each line pairs a group index with that group's user and
		// secretary, and the two pairs repeat to make four lines.
		assertEquals(Arrays.asList("0," + u + "01," + s + "00", "1," + u + "11," + s + "10", "0," + u + "01," + s + "00", "1," + u + "11," + s + "10"),
				Files.readAllLines(Paths.get(Outils.config.getString("pathCSV") + "/regles.csv")));

		GenererFichierDonnes.genererNomDossierWebrsa(5);
		List<String> noms = lignes("pathNomDossiersWebrsa");
		assertEquals(5, noms.size());
		// WebRSA folder names are eleven characters, each a digit from 0 to 8.
		assertEquals(true, noms.get(0).matches("[0-8]{11}"));
		GenererFichierDonnes.effacerNomDossier(2, Applications.WEBRSA);
		// Erasing two names removes the first two lines and keeps the rest in order.
		assertEquals(noms.subList(2, 5), lignes("pathNomDossiersWebrsa"));
	}
}
