/*
 * A Scenario typed WS that carries one ActionWS. Its constructor sets the label, description and
 * action and leaves the counts and execution time at 0.
 */
package spore.modeles;

public class ScenarioWS extends Scenario {

	
	private ActionWS action;
	
	public ScenarioWS(String libelle, String description,ActionWS action){
		super();
		this.libelle=libelle;
		this.description=description;
		this.typeScenario=TypeScenario.WS;
		this.action=action;
	}

	public ActionWS getAction() {
		return action;
	}

	public void setAction(ActionWS action) {
		this.action = action;
	}
}
