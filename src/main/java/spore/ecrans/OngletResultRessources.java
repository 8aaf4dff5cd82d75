/*
 * Lays out up to five resource charts, each in its own tab of a tabbed pane inside one results
 * panel. The charts are handed in ready-made through the constructor. getOngletRessources is the
 * entry point and builds the tabbed pane once. That step asks OngletOptions which charts were
 * ticked and wraps each ticked chart in a null-layout panel at fixed bounds. Each tab panel is
 * cached, so the chart used is the one passed on its first creation.
 */
package spore.ecrans;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import spore.graphiques.GenerationGraphique;

public class OngletResultRessources {
private JPanel ongletRessources;
	
	private JTabbedPane ongletsMateriel;
	
	private GenerationGraphique graphicProc;
	private GenerationGraphique graphicDisque;
	private GenerationGraphique graphicBDD;
	private GenerationGraphique graphicBP;
	private GenerationGraphique graphicRam;
	
	private JPanel ongletMatRam;
	private JLabel grapheRam = null;	
	private JLabel grapheProcesseur = null;
	private JLabel grapheDisque = null;
	private JLabel grapheBaseDonnees = null;
	private JLabel grapheBP = null;
	private JPanel ongletMatProcesseur;
	private JPanel ongletMatDisque;
	private JPanel ongletMatBD;
	private JPanel ongletMatBP;
	
	
	/**
	 * Stores the five charts as given. Each GenerationGraphique is later assigned to a JLabel
	 * field, so it is placed directly as a component inside its tab panel.
	 */
	public OngletResultRessources(GenerationGraphique graphicRam,
		GenerationGraphique graphicProc, GenerationGraphique graphicDisque,
		GenerationGraphique graphicBDD, GenerationGraphique graphicBP) {
	super();
	
	this.graphicRam = graphicRam;
	this.graphicProc = graphicProc;
	this.graphicDisque = graphicDisque;
	this.graphicBDD = graphicBDD;
	this.graphicBP = graphicBP;
}

	/**
	 * The tabbed pane inside is built on the first call, which is the only moment the Options
	 * checkboxes are read.
	 */
	public JPanel getOngletRessources() {
		if (ongletRessources == null) {
			ongletRessources = new JPanel();
			ongletRessources.setLayout(null);
			ongletRessources.setSize(new java.awt.Dimension(190,150));
			ongletRessources.add(getOngletsMateriel(), null);
		}
		return ongletRessources;
	}
	
	/**
	 * The tabs keep the order RAM, Processeur, Disque, Base, Bande Passante; only the charts whose
	 * box is ticked in the Options tab get one. A Swing component has only one parent, so passing
	 * the same GenerationGraphique for two tabs leaves it only in the last tab added.
	 */
	private JTabbedPane getOngletsMateriel() {
		// The OngletOptions checkboxes are static and exist only once that tab's panel has been
		// built, so getOngletOption must have run before this. Otherwise isCheckRam and the others
		// dereference null. Ticking boxes afterwards does not change this pane.
		if (ongletsMateriel == null) {
			ongletsMateriel = new JTabbedPane();
			ongletsMateriel.setBounds(new java.awt.Rectangle(14,7,980,760));
			// If every box is unticked, no tab is added and the pane stays empty.
			if (OngletOptions.isCheckRam()) ongletsMateriel.addTab("RAM", null, getOngletMatRam(graphicRam), null);
			if (OngletOptions.isCheckProcesseur()) ongletsMateriel.addTab("Processeur", null, getOngletMatProcesseur(graphicProc), null);
			if (OngletOptions.isCheckDisque()) ongletsMateriel.addTab("Disque", null, getOngletMatDisque(graphicDisque), null);
			if (OngletOptions.isCheckBDD()) ongletsMateriel.addTab("Base", null, getOngletMatBD(graphicBDD), null);
			if (OngletOptions.isCheckReseau()) ongletsMateriel.addTab("Bande Passante", null, getOngletMatBP(graphicBP), null);
		}
		return ongletsMateriel;
	}
	
	/**
	 * The argument is used only on the first call; later calls return the cached panel and ignore
	 * whatever chart is passed. Every tab panel holds its 900 by 730 chart at a small offset that
	 * differs per tab: 5,2 here, then 10,10, 13,11, 10,10 and 6,9.
	 */
	private JPanel getOngletMatRam(GenerationGraphique graphic) {
		if (ongletMatRam == null) {
			grapheRam = graphic;
			grapheRam.setBounds(new java.awt.Rectangle(5,2,900,730));
			ongletMatRam = new JPanel();
			ongletMatRam.setLayout(null);
			ongletMatRam.add(grapheRam, null);
		}		
		return ongletMatRam;
	}
	
	private JPanel getOngletMatProcesseur(GenerationGraphique graphic) {
		if (ongletMatProcesseur == null) {
			grapheProcesseur = graphic;
			grapheProcesseur.setBounds(new java.awt.Rectangle(10,10,900,730));
			ongletMatProcesseur = new JPanel();
			ongletMatProcesseur.setLayout(null);
			ongletMatProcesseur.add(grapheProcesseur, null);
		}		
		return ongletMatProcesseur;
	}
	
	private JPanel getOngletMatDisque(GenerationGraphique graphic) {
		if (ongletMatDisque == null) {
			grapheDisque = graphic;
			grapheDisque.setBounds(new java.awt.Rectangle(13,11,900,730));
			ongletMatDisque = new JPanel();
			ongletMatDisque.setLayout(null);
			ongletMatDisque.add(grapheDisque, null);
		}		
		return ongletMatDisque;
	}
	
	private JPanel getOngletMatBD(GenerationGraphique graphic) {
		if (ongletMatBD == null) {
			grapheBaseDonnees = graphic;
			grapheBaseDonnees.setBounds(new java.awt.Rectangle(10,10,900,730));
			ongletMatBD = new JPanel();
			ongletMatBD.setLayout(null);
			ongletMatBD.add(grapheBaseDonnees, null);
		}		
		return ongletMatBD;
	}
	
	private JPanel getOngletMatBP(GenerationGraphique graphic) {
		if (ongletMatBP == null) {
			grapheBP = graphic;
			grapheBP.setBounds(new java.awt.Rectangle(6,9,900,730));
			ongletMatBP = new JPanel();
			ongletMatBP.setLayout(null);
			ongletMatBP.add(grapheBP, null);
		}		
		return ongletMatBP;
	}
}
