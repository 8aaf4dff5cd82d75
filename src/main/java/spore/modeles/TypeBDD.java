/*
 * Enumerates the two database kinds, MySQL and Postgres.
 */
package spore.modeles;

public enum TypeBDD {
	
	MySQL,
	Postgres

}
