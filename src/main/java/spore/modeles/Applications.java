/*
 * Enumerates two application values, PARAPHEUR and WEBRSA.
 */
package spore.modeles;

public enum Applications {
	
	PARAPHEUR,
	WEBRSA

}
