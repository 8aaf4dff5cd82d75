/*
 * The tests build FenetreGenerale on an emptied base and drive its tabs through buttons found by
 * their text. One test checks the four tab titles and the scenarios offered in the Personnalisée
 * advanced panel. Another saves two WebRSA scenarios through the Configuration tab and opens the
 * information window of one. A third closes the database connection so that launching from the
 * Général and Personnalisée tabs fails. Each test disposes of the main window at its end.
 */
package spore.ecrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import spore.Outils;
import spore.database.AccesDatabase;
import spore.modeles.Applications;

/**
 * Démarrage : la fenêtre générale telle que ClassePrincipale l'ouvre, ses onglets et leurs fenêtres.
 */
public class FenetreGeneraleTest {

	@Test
	public void laFenetreOffreSesQuatreOngletsEtLesScenariosEnregistres() throws Exception {
		AccesDatabase base = Outils.baseVide();
		AccesDatabase.saveScenario(Applications.PARAPHEUR, "Signature simple", "Un dossier signé", "/plans/signature.jmx", 1, 2,
				new ArrayList<String>(), new ArrayList<String>());

		FenetreGenerale generale = new FenetreGenerale(base);
		JTabbedPane onglets = Outils.composants(generale.getFenetreGenerale().getContentPane(), JTabbedPane.class).get(0);
		List<String> titres = new ArrayList<String>();
		for (int i = 0; i < onglets.getTabCount(); i++) {
			titres.add(onglets.getTitleAt(i));
		}
		// Tab order matters: the other tests reach Personnalisée at index 1 and Configuration at
		// index 3.
		assertEquals(Arrays.asList("Général", "Personnalisée", "Options", "Configuration"), titres);

		List<String> disponibles = new ArrayList<String>();
		for (JList<?> liste : Outils.composants(generale.getOngletPersonnaliser().getOngletAvance(), JList.class)) {
			for (int i = 0; i < liste.getModel().getSize(); i++) {
				disponibles.add(liste.getModel().getElementAt(i).toString());
			}
		}
		// The saved Parapheur scenario appears together with the three WebServices scenarios,
		// gathered across every list of the advanced panel.
		assertEquals(Arrays.asList("Signature simple", "WS - Creation dossier", "WS - Historique d'un dossier", "WS - Suppression dossier"),
				disponibles);
		generale.getFenetreGenerale().dispose();
	}

	/**
	 * Returns the first button under the container whose text matches exactly, or fails the test
	 * with the missing text as its message.
	 */
	private static AbstractButton bouton(Container onglet, String texte) {
		for (AbstractButton b : Outils.composants(onglet, AbstractButton.class)) {
			if (b.getText().equals(texte)) {
				return b;
			}
		}
		throw new AssertionError(texte);
	}

	@Test
	public void deuxScenariosWebrsaEnregistresALaSuiteDonnentChacunSesInformations() throws Exception {
		AccesDatabase base = Outils.baseVide();
		FenetreGenerale generale = new FenetreGenerale(base);
		JTabbedPane onglets = Outils.composants(generale.getFenetreGenerale().getContentPane(), JTabbedPane.class).get(0);
		// Index 3 is the Configuration tab, going by the title order checked in the test above.
		Container config = (Container) onglets.getComponentAt(3);
		bouton(config, "WebRSA").doClick();
		for (String libelle : new String[] { "Recherche", "Connexion" }) {
			// The fields are looked up again on each pass, after the previous save.
			List<JTextField> champs = Outils.composants(config, JTextField.class);
			champs.get(0).setText(libelle);
			Outils.composants(config, JTextArea.class).get(0).setText("Scénario WebRSA");
			champs.get(1).setText(new File("src/test/resources/plans/scenarioTest.jmx").getAbsolutePath());
			// Two clicks in a row must store two distinct WebRSA scenarios, which the next line
			// checks in the base.
			bouton(config, "Enregistrer").doClick();
		}
		assertEquals(2, base.getListScenarioWebrsa().size());

		Container personnalisee = (Container) onglets.getComponentAt(1);
		bouton(personnalisee, "WebRSA").doClick();
		JList<?> disponibles = Outils.composants(personnalisee, JList.class).get(0);
		disponibles.setSelectedIndex(0);
		// The test expects "Connexion", saved second, at the top of the list.
		assertEquals("Connexion", disponibles.getSelectedValue().toString());
		bouton(personnalisee, "Informations").doClick();
		List<String> titres = new ArrayList<String>();
		for (Frame f : Frame.getFrames()) {
			if (f.isVisible()) {
				titres.add(f.getTitle());
			}
		}
		// The information window takes the scenario name as its title; the list of visible titles
		// serves as the failure message.
		assertTrue(titres.toString(), titres.contains("Connexion"));
		generale.getFenetreGenerale().dispose();
	}

	@Test(timeout = 120000)
	public void laFenetreMasqueeAuLancementReapparaitQuandLaSimulationEchoue() throws Exception {
		AccesDatabase base = Outils.baseVide();
		AccesDatabase.saveScenario(Applications.PARAPHEUR, "Signature simple", "Un dossier signé", "/plans/signature.jmx", 1, 2,
				new ArrayList<String>(), new ArrayList<String>());
		FenetreGenerale generale = new FenetreGenerale(base);
		JFrame fenetre = generale.getFenetreGenerale();
		JTabbedPane onglets = Outils.composants(fenetre.getContentPane(), JTabbedPane.class).get(0);
		generale.getOngletGeneral().getAdresseParapheurTxt().setText("localhost");
		generale.getOngletPersonnaliser().getAdresseParapheurTxt().setText("localhost");
		fenetre.setVisible(true);
		// Base fermée : chaque simulation échoue à la lecture de son identifiant
		AccesDatabase.getConn().close();
		try {
			// Index 0 is Général and 1 is Personnalisée; each launch must hide the window at once,
			// and the failing simulation must show it again before the next launch.
			for (int onglet = 0; onglet < 2; onglet++) {
				bouton((Container) onglets.getComponentAt(onglet), "Lancer").doClick();
				assertFalse(fenetre.isVisible());
				// This wait has no limit of its own; the test timeout stops it if the window never
				// comes back.
				while (!fenetre.isVisible()) {
					Thread.sleep(100);
				}
			}
		} finally {
			// Opens a new connection, so the tests that run after this one find the base open
			// again.
			new AccesDatabase();
			fenetre.dispose();
		}
	}
}
