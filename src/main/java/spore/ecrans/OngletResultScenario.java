package spore.ecrans;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import spore.modeles.Scenario;
import spore.modeles.Simulation;

/**
 * Classe gérant l'onglet contenant la liste des scénarios, leurs durées chacun,
 * ainsi que la durée totale de la simulation.
 */
public class OngletResultScenario {

	private JPanel ongletScenario;
	private JPanel scenarioPanel;
	private JLabel tempsTotalTxt;
	private JLabel tempsTotalLabel;

	private Simulation simu; // Simulation contenant tous les résultats
	private ArrayList<Scenario> listScena; // Liste des scénarios contenus dans la simulation

	/**
	 * Initialise l'onglet et défini les attributs spécifiques à la simulation en cours d'affichage.
	 * 
	 * @param simu Simulation utilisée, contenant tous les résultats de chaque scénario.
	 * @param listScena Liste des scénarios de la simulation.
	 */
	public OngletResultScenario(Simulation simu, ArrayList<Scenario> listScena) {
		this.simu = simu;
		this.listScena = listScena;
	}

	/**
	 * Retourne l'onglet.
	 * 
	 * @return JPanel ongletScenario l'onglet
	 */
	public JPanel getOngletScenario() {
		// Built once and cached, so later calls return the same panel with the scenario table and
		// total time as they were on the first call.
		if (ongletScenario == null) {
			ongletScenario = new JPanel();
			// With a null layout every child must carry its own bounds; each child added below
			// sets them.
			ongletScenario.setLayout(null);
			ongletScenario.setSize(new Dimension(190, 150));
			ongletScenario.add(getScenarioPanel(), null);
			ongletScenario.add(getTempsTotalLabel());
			ongletScenario.add(getTempsTotalTxt());
		}
		return ongletScenario;
	}

	/**
	 * Retourne le panel contenant le tableau de description des scénarios.
	 * 
	 * @return JPanel scenarioPanel le panel
	 */
	private JPanel getScenarioPanel() {
		if (scenarioPanel == null) {
			scenarioPanel = new JPanel();
			scenarioPanel.setLayout(null);
			scenarioPanel.setBounds(new Rectangle(8, 34, 220, 260));
			scenarioPanel.setBorder(BorderFactory.createTitledBorder("Détail des scénarios"));
			scenarioPanel.add(getTableScenariosDetail());
		}
		return scenarioPanel;
	}

	/**
	 * Retourne le Label contenant la durée totale des tests en Minutes.
	 * 
	 * @return JLabel tempsTotalTxt le label
	 */
	private JLabel getTempsTotalTxt() {
		if (tempsTotalTxt == null) {
			tempsTotalTxt = new JLabel();
			tempsTotalTxt.setBounds(new Rectangle(225, 8, 100, 25));
			// Récupère la durée totale de la simulation
			tempsTotalTxt.setText(simu.getDureeSimulation() + " minutes");
		}
		return tempsTotalTxt;
	}

	/**
	 * Retourne le Label indiquant ce que contient tempsTotalTxt.
	 * 
	 * @return JLabel tempsTotalLabel le label
	 */
	private JLabel getTempsTotalLabel() {
		// Unlike the other getters this one builds a new label on every call; it is only called
		// once, from getOngletScenario.
		tempsTotalLabel = new JLabel();
		tempsTotalLabel.setBounds(new Rectangle(8, 8, 340, 25));
		tempsTotalLabel.setText("Durée totale de la simulation :");
		return tempsTotalLabel;
	}

	/**
	 * Retourne le tableau contenant les |scénarios| x 2 cases. La première case associe le nom du scénario à sa durée
	 * juste à coté.
	 * 
	 * @return JScrollPane scrollpane le tableau
	 */
	private JScrollPane getTableScenariosDetail() {

		// One row per scenario: column 0 holds the name, column 1 the execution time followed by
		// the unit text.
		String[][] donnees = new String[simu.getListScena().size()][2];
		for (int i = 0; i < listScena.size(); i++) {
			donnees[i][0] = listScena.get(i).getLibelle();
			donnees[i][1] = listScena.get(i).getTempsExecution() + "secondes";
		}
		String label[] = { "Scenario", "Durée" };
		JTable table = new JTable(donnees, label);
		JScrollPane scrollpane = new JScrollPane(table);
		scrollpane.setEnabled(false);
		scrollpane.setBounds(new Rectangle(10, 20, 200, 230));

		return scrollpane;
	}
}
