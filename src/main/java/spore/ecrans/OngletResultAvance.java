/*
 * Builds, once and on demand, an advanced results tab holding a titled "Matériels" box with five
 * rows, each a label at x 32 beside a "Télécharger" button at x 240. getOngletAvance is the entry
 * point: it creates the outer panel and calls getConfAppPanel, which creates the labels and calls
 * the five button getters. Every container uses a null layout, so position and size come only from
 * the explicit bounds set here. Later calls return the same components, so the tab is never
 * rebuilt.
 */
package spore.ecrans;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OngletResultAvance {
    private JPanel ongletAvance;

	private JLabel alfrescoLabel;
	private JLabel apacheLabel;
	private JLabel bdLabel;
	private JLabel confMachVirtJavaLabel;
	private JLabel confServLabel;
	private JPanel confAppPanel;
	private JButton telFicAlfresco;
	private JButton telFicApache;
	private JButton telFicBD;
	private JButton telFicJava;
	private JButton telFicServlet;
	
	/**
	 * Returns the same panel on every call. Because of the null layout, the 739 by 345 inner box
	 * keeps its own bounds at 16,14 whatever this panel's 145 by 141 size.
	 */
	public JPanel getOngletAvance() {
		if (ongletAvance == null) {
			ongletAvance = new JPanel();
			ongletAvance.setLayout(null);
			ongletAvance.setSize(new java.awt.Dimension(145,141));
			ongletAvance.add(getConfAppPanel(), null);
		}
		return ongletAvance;
	}
	
	/**
	 * The labels are created only inside this null check, so they exist only after the first call.
	 * They are added before the buttons, which come from their own cached getters.
	 */
	private JPanel getConfAppPanel() {
		if (confAppPanel == null) {
			
			alfrescoLabel = new JLabel();
			alfrescoLabel.setBounds(new java.awt.Rectangle(32,230,92,14));
			alfrescoLabel.setText("Alfresco : ");
			apacheLabel = new JLabel();
			apacheLabel.setBounds(new java.awt.Rectangle(32,185,92,14));
			apacheLabel.setText("Apache : ");
			bdLabel = new JLabel();
			bdLabel.setBounds(new java.awt.Rectangle(32,150,116,14));
			bdLabel.setText("Base de données : ");
			confMachVirtJavaLabel = new JLabel();
			confMachVirtJavaLabel.setBounds(new java.awt.Rectangle(32,95,180,24));
			confMachVirtJavaLabel.setText("Machine Virtuelle Java : ");
			confServLabel = new JLabel();
			confServLabel.setBounds(new java.awt.Rectangle(32,50,180,26));
			confServLabel.setText("Conteneur de servlet : ");
			confAppPanel = new JPanel();
			confAppPanel.setLayout(null);
			confAppPanel.setBounds(new java.awt.Rectangle(16,14,739,345));
			confAppPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Matériels"));
			confAppPanel.add(confServLabel, null);
			confAppPanel.add(confMachVirtJavaLabel, null);
			confAppPanel.add(bdLabel, null);
			confAppPanel.add(apacheLabel, null);
			confAppPanel.add(alfrescoLabel, null);
			confAppPanel.add(getTelFicServlet(), null);
			confAppPanel.add(getTelFicJava(), null);
			confAppPanel.add(getTelFicBD(), null);
			confAppPanel.add(getTelFicApache(), null);
			confAppPanel.add(getTelFicAlfresco(), null);
		}
		return confAppPanel;
	}

	/**
	 * Each button getter builds its button once, at x 240 and 120 by 25. The rows sit at y 50, 95,
	 * 140, 185 and 230, level with the label rows.
	 */
	private JButton getTelFicServlet() {
		if (telFicServlet == null) {
			telFicServlet = new JButton();
			telFicServlet.setBounds(new java.awt.Rectangle(240,50,120,25));
			telFicServlet.setText("Télécharger");
		}
		return telFicServlet;
	}

	private JButton getTelFicJava() {
		if (telFicJava == null) {
			telFicJava = new JButton();
			telFicJava.setBounds(new java.awt.Rectangle(240,95,120,25));
			telFicJava.setText("Télécharger");
		}
		return telFicJava;
	}
	
	private JButton getTelFicBD() {
		if (telFicBD == null) {
			telFicBD = new JButton();
			telFicBD.setBounds(new java.awt.Rectangle(240,140,120,25));
			telFicBD.setText("Télécharger");
		}
		return telFicBD;
	}

	private JButton getTelFicApache() {
		if (telFicApache == null) {
			telFicApache = new JButton();
			telFicApache.setBounds(new java.awt.Rectangle(240,185,120,25));
			telFicApache.setText("Télécharger");
		}
		return telFicApache;
	}

	private JButton getTelFicAlfresco() {
		if (telFicAlfresco == null) {
			telFicAlfresco = new JButton();
			telFicAlfresco.setBounds(new java.awt.Rectangle(240,230,120,25));
			telFicAlfresco.setText("Télécharger");
		}
		return telFicAlfresco;
	}
    
}
