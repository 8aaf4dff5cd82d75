package spore.ecrans;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTabbedPane;

import org.junit.Test;

import spore.Outils;
import spore.database.AccesDatabase;
import spore.modeles.Applications;

/**
 * Démarrage : la fenêtre générale telle que ClassePrincipale l'ouvre.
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
		assertEquals(Arrays.asList("Général", "Personnalisée", "Options", "Configuration"), titres);

		List<String> disponibles = new ArrayList<String>();
		for (JList<?> liste : Outils.composants(generale.getOngletPersonnaliser().getOngletAvance(), JList.class)) {
			for (int i = 0; i < liste.getModel().getSize(); i++) {
				disponibles.add(liste.getModel().getElementAt(i).toString());
			}
		}
		assertEquals(Arrays.asList("Signature simple", "WS - Creation dossier", "WS - Historique d'un dossier", "WS - Suppression dossier"),
				disponibles);
		generale.getFenetreGenerale().dispose();
	}
}
