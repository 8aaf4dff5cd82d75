package spore.graphiques;

import java.util.ArrayList;
import java.util.Collections;

import spore.database.Donnes;

/**
 * Classe qui correspond à une courbe d'un graphique : ses points et son nom.
 * Le calcul de la moyenne et du décile est hérité de Donnes.
 */
public class CourbeGraphique extends Donnes {

	/**
	 * Liste des points de la courbe
	 */
	private ArrayList<Float> points;
	/**
	 * Nom de la courbe, affiché dans la légende du graphique
	 */
	private String nomCourbe;

	public CourbeGraphique(ArrayList<Float> points, String nomCourbe) {
		this.points = points;
		this.nomCourbe = nomCourbe;
	}

	public ArrayList<Float> getPoints() {
		return points;
	}

	public String getNomCourbe() {
		return nomCourbe;
	}

	/**
	 * Valeur maximale de la courbe, 0 pour une courbe vide
	 */
	public Float getMax() {
		return points.isEmpty() ? 0.0F : Collections.max(points);
	}

	/**
	 * Valeur minimale de la courbe, 0 pour une courbe vide
	 */
	public Float getMin() {
		return points.isEmpty() ? 0.0F : Collections.min(points);
	}

	/**
	 * Moyenne des points de la courbe
	 */
	public Float getMoyenne() {
		return moyenneReleves(points);
	}
}
