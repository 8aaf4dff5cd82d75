/*
 * Extends Scenario with the data of a scenario typed JMETER: an id, a script path, a log path, a
 * CSV name, a user list, counts of folders and users needed, and an active flag. Both constructors
 * set the type to JMETER after calling super().
 */
package spore.modeles;

import java.util.ArrayList;

public class ScenarioJmeter extends Scenario {

	private int idScena;
	private String pathScenarioJmter;
	private int nbDossiersNecessaires;
	private int nbUtilisateurImpliques;
	/**
	 * Starts false, so a new scenario stays inactive until setIsActif(true) is called.
	 */
	private boolean isActif=false;
	private String pathLog;
	/**
	 * Starts as an empty list. getUsers returns this same list, so a caller's additions change the
	 * scenario. setUsers replaces it with the caller's list.
	 */
	private ArrayList<String> users= new ArrayList<>();
	private String nameCSV;
	
	

	public void setNbDossiersNecessaires(int nbDossiersNecessaires) {
		this.nbDossiersNecessaires = nbDossiersNecessaires;
	}

	public int getNbDossiersNecessaires() {
		return nbDossiersNecessaires;
	}

	public int getNbUtilisateurImpliques() {
		return nbUtilisateurImpliques;
	}

	public void setNbUtilisateurImpliques(int nbUtilisateurImpliques) {
		this.nbUtilisateurImpliques = nbUtilisateurImpliques;
	}
	
	

	public boolean isIsActif() {
		return isActif;
	}

	public void setIsActif(boolean isActif) {
		this.isActif = isActif;
	}

	/**
	 * Leaves idScena at 0 until setIdScena is called.
	 */
	public ScenarioJmeter(){
		super();
		this.typeScenario=TypeScenario.JMETER;
		
	}
	
	public ScenarioJmeter(int idScena){
		super();
		this.idScena=idScena;
		this.typeScenario=TypeScenario.JMETER;
		
	}

	public int getIdScena() {
		return idScena;
	}

	public void setIdScena(int idScena) {
		this.idScena = idScena;
	}

	public String getPathScenarioJmter() {
		return pathScenarioJmter;
	}

	public void setPathScenarioJmter(String pathScenarioJmter) {
		this.pathScenarioJmter = pathScenarioJmter;
	}
	
	/**
	 * This is an overload, not the Comparable override. It gives the same libelle ordering as
	 * Scenario.compareTo and is chosen only when the argument's static type is ScenarioJmeter.
	 */
	public int compareTo(ScenarioJmeter t) {
		return this.libelle.compareTo(t.getLibelle());
	}

	public ArrayList<String> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<String> users) {
		this.users = users;
	}

	public String getNameCSV() {
		return nameCSV;
	}

	public void setNameCSV(String nameCSV) {
		this.nameCSV = nameCSV;
	}

	public String getPathLog() {
		return pathLog;
	}

	public void setPathLog(String pathLog) {
		this.pathLog = pathLog;
	}

	
	
	
	
}
