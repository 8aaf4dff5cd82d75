package spore.ecrans;

import java.awt.Dimension;
import java.awt.Point;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import spore.database.AccesDatabase;
import spore.modeles.ScenarioJmeter;
import spore.scenarios.Spy;

/**
 * @description Classe de présentation de la fenêtre générale, gère le masquage de la fenêtre
 * si besoin et l'affichage des onglets
 *
 */
public class FenetreGenerale implements Spy {
	
	//Declaration des variables
	private JFrame fenetreGenerale = null; 
	private JPanel panelPrincipal = null;
	private JTabbedPane onglets = null;
	AccesDatabase base;
	/**
	 * The same list instance is handed to the general and custom tabs.
	 */
	private ArrayList<ScenarioJmeter> listScena=new ArrayList<ScenarioJmeter>();
	private OngletOptions ongletOption;
	private OngletGeneral ongletGeneral;
	private OngletPersonnaliser ongletPersonnaliser;

	
	/**
	 * Constructeur récuperant une instance de la classe d'accès a la base de données
	 * et chargeant la liste triée des scénarios
	 * @param base
	 */
	public FenetreGenerale(AccesDatabase base){
		this.base=base;
		// On failure an error window is shown and the exception is rethrown unchecked, so no
		// FenetreGenerale is built.
		try {
			listScena=base.getListScenarioParapheur();
		} catch (SQLException e) {
			FenetreErreur.getFenetreErreur("Probleme de récupération des données").setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Probleme de récupération des données",e);
		}
		// Sorting needs ScenarioJmeter to be Comparable. It runs before any tab is created, so
		// both tabs receive the sorted list.
		Collections.sort(listScena);
	}

	/**
	 * Création de la fenêtre et de son contenu
	 * @return fenetreGenerale
	 */
	public JFrame getFenetreGenerale() {
		// Window and tabs are created once. hideEvent requires this method to have run, as it uses
		// fenetreGenerale directly.
		if (fenetreGenerale == null) {
			fenetreGenerale = new JFrame();
			fenetreGenerale.setSize(new Dimension(1000, 800));
			fenetreGenerale.setResizable(false);
			fenetreGenerale.setTitle("Spore");
			fenetreGenerale.setContentPane(getPanelPrincipal());
			// Closing this window ends the whole application.
			fenetreGenerale.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			fenetreGenerale.setLocationRelativeTo(null);
		}
		return fenetreGenerale;
	}

	/**
	 * Affiche le panel JPanel sur lequel les onglets seront affichés
	 * @return panelPrincipal
	 */
	private JPanel getPanelPrincipal() {
		if (panelPrincipal == null) {
			panelPrincipal = new JPanel();
			panelPrincipal.setLayout(null);
			panelPrincipal.add(getOnglets());
		}
		return panelPrincipal;
	}
	
	/**
	 * Affichage des onglets, ainsi que définition de ceux ci et des fenêtres a y insérer
	 * @return onglets
	 */
	private JTabbedPane getOnglets() {
		// The order of the add calls fixes the tab indexes: Général 0, Personnalisée 1, Options 2,
		// Configuration 3.
		if (onglets == null) {
			//Création d'une instance de la classe OngletGeneral avec l'accès à la base et la liste des scénarios
			ongletGeneral= new OngletGeneral(base,listScena);
			//Enregistrement de la fenêtre comme écouteur de l'onglet général
			ongletGeneral.setListener(this);
			//Création de l'onglet personnalisé avec la liste des scénarios
			ongletPersonnaliser=new OngletPersonnaliser(listScena, base);
			//Enregistrement de la fenêtre comme écouteur de l'onglet personnalisé
			ongletPersonnaliser.setListener(this);
			//Creation de l'onglet des options
			ongletOption=new OngletOptions();
			//Création de l'onglet de configuration
			OngletConfig ongletConfig=new OngletConfig(base);
			//Définition du conteneur à onglet
			onglets = new JTabbedPane();
			//Definition des proprités de l'onglet
			onglets.setSize(new Dimension(985, 765));
			onglets.setLocation(new Point(6, 7));
			//Affichage et nom des onglets
			onglets.add(ongletGeneral.getOngletGeneral(), "Général");
			onglets.add(ongletPersonnaliser.getOngletAvance(), "Personnalisée");
			onglets.add(ongletOption.getOngletOption(),"Options");
			onglets.add(ongletConfig.getOngletConfig(), "Configuration");
		}
		return onglets;
	}

	/**
	 * Masque ou affiche la fenêtre générale
	 */
	public void hideEvent(boolean hide) {
		//Si la fenêtre doit être cachée
		if (hide) {
			//Masquage de la fenêtre
			fenetreGenerale.setVisible(false);
			//Sinon
		} else {
			//Affichage de la fenêtre
			fenetreGenerale.setVisible(true);
		}
	}

	/**
	 * @return the ongletOption
	 */
	public OngletOptions getOngletOption() {
		return ongletOption;
	}

	/**
	 * @param ongletOption the ongletOption to set
	 */
	public void setOngletOption(OngletOptions ongletOption) {
		// Replaces only the reference. The Options tab already shown stays the one built in
		// getOnglets.
		this.ongletOption = ongletOption;
	}

	/**
	 * @return the ongletGeneral
	 */
	public OngletGeneral getOngletGeneral() {
		return ongletGeneral;
	}

	/**
	 * @return the ongletPersonnaliser
	 */
	public OngletPersonnaliser getOngletPersonnaliser() {
		return ongletPersonnaliser;
	}
}
