/*
 * Tags each scenario: ScenarioJmeter sets JMETER, and ScenarioWS sets WS.
 */
package spore.modeles;

public enum TypeScenario {

	JMETER,
	WS
	
}
