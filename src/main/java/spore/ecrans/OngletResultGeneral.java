/*
 * Shows the recommendations held by a Simulation as read-only-looking text fields in two titled
 * boxes: "Applications" for servlet container, Java virtual machine and database, and "Matériels"
 * for RAM and processor. getOngletGeneral is the entry point. It builds both boxes on its first
 * call, and each box getter creates its labels and pulls its text fields from cached getters. Each
 * field copies its value from the Simulation once, when it is created, and every container uses a
 * null layout with explicit bounds.
 */
package spore.ecrans;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import spore.modeles.Simulation;

public class OngletResultGeneral {
    private JPanel ongletGeneral;

	private JLabel baseDonneesLabel;
	private JLabel machVirtJavaLabel;
	private JLabel contServLabel;
	private JPanel RecAppPanel;
	private JLabel processeurLabel;
	private JLabel ramLabel;
	private JPanel RecMatPanel;
	private JTextField contServTxt;
	private JTextField machVirtJavaTxt;

	private Simulation simu;
	private JTextField processeurTxt;
	private JTextField ramTxt;
	private JTextField baseDonneesTxt;
	
	/**
	 * Only stores the Simulation; nothing is read from it until getOngletGeneral first builds the
	 * fields. A null simu would therefore throw NullPointerException at that point, not here.
	 */
	public OngletResultGeneral(Simulation simu) {
		this.simu = simu;
	}
	
	/**
	 * Built once. The Applications box spans y 10 to 229 (10 plus height 219), and the Matériels
	 * box starts at y 238, leaving a 9 pixel gap between them.
	 */
	public JPanel getOngletGeneral() {
		if (ongletGeneral == null) {
			ongletGeneral = new JPanel();
			ongletGeneral.setLayout(null);
			ongletGeneral.setSize(new java.awt.Dimension(220,228));
			ongletGeneral.add(getRecAppPanel(), null);
			ongletGeneral.add(getRecMatPanel(), null);
		}
		return ongletGeneral;
	}
	
	/**
	 * The three labels sit at y 50, 95 and 140, the same rows as their text fields at x 230, so
	 * each label lines up with its value.
	 */
	private JPanel getRecAppPanel() {
		if (RecAppPanel == null) {
			baseDonneesLabel = new JLabel();
			baseDonneesLabel.setBounds(new java.awt.Rectangle(30,140,140,25));
			baseDonneesLabel.setText("Base de données : ");
			machVirtJavaLabel = new JLabel();
			machVirtJavaLabel.setBounds(new java.awt.Rectangle(30,95,180,25));
			machVirtJavaLabel.setText("Machine virtuelle Java :");
			contServLabel = new JLabel();
			contServLabel.setBounds(new java.awt.Rectangle(28,50,180,25));
			contServLabel.setText("Conteneur de servlets : ");
			RecAppPanel = new JPanel();
			RecAppPanel.setLayout(null);
			RecAppPanel.setBounds(new java.awt.Rectangle(29,10,729,219));
			RecAppPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Applications"));
			RecAppPanel.add(contServLabel, null);
			RecAppPanel.add(machVirtJavaLabel, null);
			RecAppPanel.add(baseDonneesLabel, null);
			RecAppPanel.add(getContServTxt(), null);
			RecAppPanel.add(getMachVirtJavaTxt(), null);
			RecAppPanel.add(getBaseDonneesTxt(), null);
		}
		return RecAppPanel;
	}

	private JPanel getRecMatPanel() {
		if (RecMatPanel == null) {
			processeurLabel = new JLabel();
			processeurLabel.setBounds(new java.awt.Rectangle(36,95,94,24));
			processeurLabel.setText("Processeur : ");
			ramLabel = new JLabel();
			ramLabel.setBounds(new java.awt.Rectangle(32,50,70,26));
			ramLabel.setText("RAM : ");
			RecMatPanel = new JPanel();
			RecMatPanel.setLayout(null);
			RecMatPanel.setBounds(new java.awt.Rectangle(28,238,726,228));
			RecMatPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Matériels"));
			RecMatPanel.add(ramLabel, null);
			RecMatPanel.add(processeurLabel, null);
			RecMatPanel.add(getRamTxt(), null);
			RecMatPanel.add(getProcesseurTxt(), null);
		}
		return RecMatPanel;
	}

	/**
	 * Each text field reads its value from simu only at creation. Because the getter then returns
	 * the cached field, later changes in the Simulation never reach the display.
	 */
	private JTextField getContServTxt() {
		if (contServTxt == null) {
			contServTxt = new JTextField();
			contServTxt.setBounds(new java.awt.Rectangle(230,50,180,25));
			contServTxt.setText(simu.getConseilContServlet());
		}
		return contServTxt;
	}

	private JTextField getMachVirtJavaTxt() {
		if (machVirtJavaTxt == null) {
			machVirtJavaTxt = new JTextField();
			machVirtJavaTxt.setBounds(new java.awt.Rectangle(230,95,180,25));
			machVirtJavaTxt.setText(simu.getConseilJVM());
		}
		return machVirtJavaTxt;
	}

	private JTextField getBaseDonneesTxt() {
		if (baseDonneesTxt == null) {
			baseDonneesTxt = new JTextField();
			baseDonneesTxt.setBounds(new java.awt.Rectangle(230,140,180,25));
			baseDonneesTxt.setText(simu.getConseilBdd());
		}
		return baseDonneesTxt;
	}

	private JTextField getRamTxt() {
		if (ramTxt == null) {
			ramTxt = new JTextField();
			ramTxt.setBounds(new java.awt.Rectangle(230,50,180,25));
			// String concatenation turns the value into text whatever its type: a value of 512
			// shows as "512 Mo", and a null result would show as "null Mo".
			ramTxt.setText(simu.getConseilRam() + " Mo");
		}
		return ramTxt;
	}

	private JTextField getProcesseurTxt() {
		if (processeurTxt == null) {
			processeurTxt = new JTextField();
			processeurTxt.setBounds(new java.awt.Rectangle(230,95,180,25));
			processeurTxt.setText(simu.getConseilProc());
		}
		return processeurTxt;
	}
}
