/*
 * Lists the three actions a ScenarioWS can carry.
 */
package spore.modeles;

public enum ActionWS {

	CREER_DOSSIER,
	HISTO_DOSSIER,
	SUPPR_DOSSIER,
	
}
