/*
 * Holds the settings every scenario kind shares: a label, a description, iteration and
 * concurrent-user counts, an execution time, and a TypeScenario tag that ScenarioJmeter and
 * ScenarioWS set in their constructors. Scenarios print and sort by their label.
 */
package spore.modeles;

public class Scenario implements Comparable<Scenario> {

	protected int nbIterations;
	protected int nbUtilisateursSimultane;
	protected String libelle;
	protected String description;
	protected TypeScenario typeScenario;
	
	/**
	 * GenerationGraphique reads this value. It adds these times up in list order to place vertical
	 * markers between scenarios on its charts. The value defaults to 0.
	 */
	private int tempsExecution;
	
	
	public String toString(){
		return this.libelle;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLibelle() {
		return libelle;
	}

	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public int getNbIterations() {
		return nbIterations;
	}

	public void setNbIterations(int nbIterations) {
		this.nbIterations = nbIterations;
	}

	public int getNbUtilisateursSimultane() {
		return nbUtilisateursSimultane;
	}

	public void setNbUtilisateursSimultane(int nbUtilisateursSimultane) {
		this.nbUtilisateursSimultane = nbUtilisateursSimultane;
	}
	
	/**
	 * Sorts alphabetically by libelle with String.compareTo, so the order is case-sensitive. A
	 * null libelle on either side throws NullPointerException.
	 */
	public int compareTo(Scenario t) {
		return this.libelle.compareTo(t.getLibelle());
	}

	public int getTempsExecution() {
		return tempsExecution;
	}

	public void setTempsExecution(int tempsExecution) {
		this.tempsExecution = tempsExecution;
	}

	public TypeScenario getTypeScenario() {
		return typeScenario;
	}

	public void setTypeScenario(TypeScenario typeScenario) {
		this.typeScenario = typeScenario;
	}
	
	
	
	
}
