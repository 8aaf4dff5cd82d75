package spore.ecrans;

import java.awt.Dimension;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import spore.graphiques.GenerationGraphique;
import spore.modeles.Scenario;
import spore.modeles.Simulation;

/**
 * 
 * Description: affiche la nouvelle fenêtre de l'application contenant les résultats sous forme
 * de graphiques et de courbes
 */

//Classe gérant la fenêtre d'affichage des résultats
public class FenetreResultats {
	//Déclaration des variables privées de la classe
	private JFrame fenetreResultat = null; 
	private JPanel panelPrincipal = null;
	private JTabbedPane onglets = null;
	private ArrayList<Scenario> listScena;
	private Simulation simu;
	private GenerationGraphique graphicProc,graphicDisque,graphicBDD,graphicBP,graphicRam;
	
	//Constructeur de la classe récupérant la liste des scénarios, la simulation et les graphiques
	public FenetreResultats(ArrayList<Scenario> listScena,Simulation simu,GenerationGraphique graphicRam,GenerationGraphique graphicProc,GenerationGraphique graphicDisque,GenerationGraphique graphicBDD,GenerationGraphique graphicBP) throws FileNotFoundException{
		// The graphs arrive in the order graphicRam, graphicProc, graphicDisque, graphicBDD,
		// graphicBP and are passed on in that same order. The compiler would not catch two swapped
		// arguments, as all share one type.
		this.graphicRam=graphicRam;
		this.graphicBDD=graphicBDD;
		this.graphicBP=graphicBP;
		this.graphicDisque=graphicDisque;
		this.graphicProc=graphicProc;
		this.simu=simu;
		this.listScena=listScena;
		}

	//Attribue les propriétés principales de la fenêtre
	public JFrame getFenetreResultat() {
		// Built once. Tabs and graphs are created on the first call, not in the constructor.
		if (fenetreResultat == null) {
			fenetreResultat = new JFrame();
			fenetreResultat.setSize(new Dimension(1000, 800));
			fenetreResultat.setResizable(false);
			fenetreResultat.setTitle("Spore : Résultats");
			fenetreResultat.setContentPane(getPanelPrincipal());
			// With no close operation set, closing only hides this window.
			fenetreResultat.setLocationRelativeTo(null);
		}
		return fenetreResultat;
	}

	//Définition du panel principal
	private JPanel getPanelPrincipal() {
		if (panelPrincipal == null) {
			panelPrincipal = new JPanel();
			panelPrincipal.setLayout(null);
			panelPrincipal.add(getOnglets());
		}
		return panelPrincipal;
	}
	
	//Définition des onglets
	private JTabbedPane getOnglets() {
		if (onglets == null) {
			onglets = new JTabbedPane();
			onglets.setSize(new Dimension(985, 765));
			onglets.setLocation(new Point(6, 7));
			
			//Création de l'objet onglet des ressources
			OngletResultRessources ongletRessources = new OngletResultRessources(graphicRam,graphicProc,graphicDisque,graphicBDD,graphicBP);
			// The resources tab comes first (index 0) and the scenarios tab second (index 1).
			onglets.add(ongletRessources.getOngletRessources(), "Détails des ressources");
			OngletResultScenario ongletScenario = new OngletResultScenario(simu,listScena);
			onglets.add(ongletScenario.getOngletScenario(), "Détails des Scénarios");
		}
		return onglets;
	}
}
