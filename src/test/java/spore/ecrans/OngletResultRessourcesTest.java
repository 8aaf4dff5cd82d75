/*
 * The test unchecks the Processeur box in an OngletOptions panel, then builds a results window
 * from five graphs of one two-point curve and reads the titles of its resource tabs. The box state
 * set on that one OngletOptions instance reaches the FenetreResultats built later. The finally
 * block checks the box again so that later tests see every graph.
 */
package spore.ecrans;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.Test;

import spore.Outils;
import spore.graphiques.CourbeGraphique;
import spore.graphiques.GenerationGraphique;
import spore.modeles.Scenario;
import spore.modeles.Simulation;

/**
 * Options : les graphiques décochés n'apparaissent pas dans la fenêtre des résultats.
 */
public class OngletResultRessourcesTest {

	@Test
	public void unGraphiqueDecocheNaPasDOnglet() throws Exception {
		JCheckBox processeur = null;
		for (JCheckBox c : Outils.composants(new OngletOptions().getOngletOption(), JCheckBox.class)) {
			if (c.getText().equals("Processeur")) {
				processeur = c;
			}
		}
		processeur.setSelected(false);
		try {
			Simulation simu = new Simulation(1, "", new ArrayList<Scenario>());
			simu.setDureeSimulation("0:00");
			ArrayList<CourbeGraphique> courbes = new ArrayList<CourbeGraphique>();
			courbes.add(new CourbeGraphique(new ArrayList<Float>(Arrays.asList(1f, 3f)), "courbe"));
			GenerationGraphique[] g = new GenerationGraphique[5];
			for (int i = 0; i < 5; i++) {
				g[i] = new GenerationGraphique(0, "Options" + i, courbes, "valeur", "temps", simu);
			}
			JFrame fenetre = new FenetreResultats(simu.getListScena(), simu, g[0], g[1], g[2], g[3], g[4]).getFenetreResultat();
			// The second tabbed pane of the results window holds the resource graphs.
			JTabbedPane ressources = Outils.composants(fenetre.getContentPane(), JTabbedPane.class).get(1);
			List<String> titres = new ArrayList<String>();
			for (int i = 0; i < ressources.getTabCount(); i++) {
				titres.add(ressources.getTitleAt(i));
			}
			// Only Processeur is missing, and the other four tabs keep their order.
			assertEquals(Arrays.asList("RAM", "Disque", "Base", "Bande Passante"), titres);
			fenetre.dispose();
		} finally {
			processeur.setSelected(true);
		}
	}
}
