/*
 * Builds a scenario selection window whose content is created on first access and reused
 * afterwards. getFenetreDeSelection is the entry point: it requests the main container, which
 * calls each component getter once and places the component at fixed pixel coordinates. The list
 * is filled with scenario labels read from the database through AccesDatabase, and any exception
 * from that read propagates up to the caller of getFenetreDeSelection. A text pane beside the list
 * shows placeholder text, and two buttons sit below both.
 */
package spore.ecrans;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;

import spore.database.AccesDatabase;
import spore.modeles.ScenarioJmeter;

public class SelectionScenarios {

	private JFrame fenetreDeSelection = null;
	private JPanel conteneurPrincipal = null;
	private JList listeScenarios = null;
	private JLabel listeSenariosLabel = null;
	private JButton ajouterBtn = null;
	private JButton annulerBtn = null;
	private JTextPane descriptionScenariosTxt = null;
	private JLabel descriptionLabel = null;

	/**
	 * Size is set before setLocationRelativeTo(null) so the window is centered using its final
	 * 572x342 dimensions.
	 */
	public JFrame getFenetreDeSelection() throws Exception {
		if (fenetreDeSelection == null) {
			fenetreDeSelection = new JFrame();
			fenetreDeSelection.setSize(new Dimension(572, 342));
			fenetreDeSelection.setTitle("Spore");
			fenetreDeSelection.setContentPane(getConteneurPrincipal());
			fenetreDeSelection.setLocationRelativeTo(null);
		}
		return fenetreDeSelection;
	}

	/**
	 * With a null layout, each child's own location and size decide its placement: the list spans
	 * x 15 to 295 and the description pane x 302 to 550, both inside the 572-pixel frame.
	 */
	private JPanel getConteneurPrincipal() throws Exception {
		if (conteneurPrincipal == null) {
			conteneurPrincipal = new JPanel();
			conteneurPrincipal.setLayout(null);
			conteneurPrincipal.add(getListeScenarios());
			conteneurPrincipal.add(getListeSenariosLabel());
			conteneurPrincipal.add(getAjouterBtn());
			conteneurPrincipal.add(getAnnulerBtn());
			conteneurPrincipal.add(getDescriptionScenariosTxt());
			conteneurPrincipal.add(getDescriptionLabel());
		}

		return conteneurPrincipal;
	}

	private JList getListeScenarios() throws Exception { // Constitution de la liste des scénarios
		// An AccesDatabase is created on each call, but the scenario query runs only while the
		// list is still null.
		AccesDatabase base = new AccesDatabase();
		if (listeScenarios == null) {
			ArrayList<ScenarioJmeter> scena = base.getListScenarioParapheur();
			// Labels are copied in the order the database returns them, so list index i shows
			// scenario i. Selecting index 0 preselects the first entry, and JList ignores it when
			// the result is empty.
			String[] scenarTest = new String[scena.size()];
			for (int i = 0; i < scena.size(); i++) {
				scenarTest[i] = scena.get(i).getLibelle();
			}
			listeScenarios = new JList<String>(scenarTest);
			listeScenarios.setSize(new Dimension(280, 210));
			listeScenarios.setLocation(new Point(15, 44));
			listeScenarios.setBorder(new BevelBorder(BevelBorder.LOWERED));
			listeScenarios.setSelectedIndex(0);
		}
		return listeScenarios;
	}

	private JLabel getListeSenariosLabel() {
		if (listeSenariosLabel == null) {
			listeSenariosLabel = new JLabel();
			listeSenariosLabel.setText("Liste des scénarios disponibles : ");
			listeSenariosLabel.setLocation(new Point(14, 10));
			listeSenariosLabel.setSize(new Dimension(199, 29));

		}
		return listeSenariosLabel;
	}

	/**
	 * The two buttons share a 28-pixel height at y 270, below the 210-pixel-high list that ends at
	 * y 254.
	 */
	private JButton getAjouterBtn() {
		if (ajouterBtn == null) {
			ajouterBtn = new JButton();
			ajouterBtn.setText("AJOUTER");
			ajouterBtn.setLocation(new Point(160, 270));
			ajouterBtn.setSize(new Dimension(100, 28));

		}
		return ajouterBtn;
	}

	private JButton getAnnulerBtn() {
		if (annulerBtn == null) {
			annulerBtn = new JButton();
			annulerBtn.setText("ANNULER");
			annulerBtn.setLocation(new Point(287, 270));
			annulerBtn.setSize(new Dimension(100, 28));
		}
		return annulerBtn;
	}

	private JTextPane getDescriptionScenariosTxt() {
		if (descriptionScenariosTxt == null) {
			descriptionScenariosTxt = new JTextPane();
			descriptionScenariosTxt.setSize(new Dimension(248, 210));
			descriptionScenariosTxt.setLocation(new Point(302, 44));
			descriptionScenariosTxt.setText("Description de la sélection...");
			descriptionScenariosTxt.setBorder(new BevelBorder(BevelBorder.LOWERED));
		}

		return descriptionScenariosTxt;
	}

	private JLabel getDescriptionLabel() {
		if (descriptionLabel == null) {
			descriptionLabel = new JLabel();
			descriptionLabel.setText("Description : ");
			descriptionLabel.setLocation(new Point(303, 10));
			descriptionLabel.setSize(new Dimension(210, 32));
		}
		return descriptionLabel;
	}
}
