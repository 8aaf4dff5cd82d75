package spore.database;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Classe qui correspond au données statistiques à stocker dans la base de données pour la simulation 
 */
public class Donnes {

	/**
	 * Liste des points de la charge mémoire vive
	 */
	public ArrayList<Float> pointsRam = new ArrayList<Float>();
	/**
	 * Liste des points de la charge processeur
	 */
	public ArrayList<Float> pointsProcesseur = new ArrayList<Float>();
	/**
	 * Liste des points des accès disque en lecture
	 */
	public ArrayList<Float> pointsAccDiskLecture = new ArrayList<Float>();
	/**
	 * Liste des points des accès disque en écriture
	 */
	public ArrayList<Float> pointsAccDiskEcriture = new ArrayList<Float>();
	/**
	 * Liste des points des accès base de données
	 */
	public ArrayList<Float> pointsBdd = new ArrayList<Float>();
	/**
	 * Liste des points de la bande passante
	 */
	public ArrayList<Float> pointsBandePassante = new ArrayList<Float>();

	/**
	 * Arrondit la quantité de mémoire vive au multiple de 512 supérieur ou égal
	 */
	public int conseilRam(Float ram) {
		int result = 0;
		boolean trouve = false;
		int conseil = 0;
		while (!trouve) {
			conseil += 512;
			if (conseil >= ram) {
				result = conseil;
				trouve = true;
			}
		}
		return result;
	}

	public Float moyenneReleves(ArrayList<Float> list) {
		Float result = 0.0F;
		for (int i = 0; i < list.size(); i++) {
			result = result + list.get(i).floatValue();
		}
		if (list.size() != 0) {
			result = result / list.size();
		}
		return result;
	}

	public Float decileProc(ArrayList<Float> list) {
		Float result = 0.0F;
		if (list.size() != 0) {
			int decile = 9 * list.size() / 10;
			ArrayList<Float> atrier = new ArrayList<Float>(list);
			Collections.sort(atrier);
			result = atrier.get(decile);
		}
		return result;
	}

	public ArrayList<Float> getPointsAccDiskEcriture() {
		return this.pointsAccDiskEcriture;
	}

	public void setPointsAccDiskEcriture(ArrayList<Float> pointsAccDiskEcriture) {
		for (int i = 0; i < pointsAccDiskEcriture.size(); i++) {
			Float tmp;
			if ((i != 0) && (pointsAccDiskEcriture.get(i) != pointsAccDiskEcriture.get(i - 1))) {
				tmp = pointsAccDiskEcriture.get(i).floatValue()
						- pointsAccDiskEcriture.get(i - 1).floatValue();
			} else {
				tmp = 0.0F;
			}
			this.pointsAccDiskEcriture.add(tmp);
		}
	}

	public ArrayList<Float> getPointsAccDiskLecture() {
		return this.pointsAccDiskLecture;
	}

	public void setPointsAccDiskLecture(ArrayList<Float> pointsAccDiskLecture) {
		for (int i = 0; i < pointsAccDiskLecture.size(); i++) {
			Float tmp;
			if ((i != 0) && (pointsAccDiskLecture.get(i) != pointsAccDiskLecture.get(i - 1))) {
				tmp = pointsAccDiskLecture.get(i).floatValue()
						- pointsAccDiskLecture.get(i - 1).floatValue();
			} else {
				tmp = 0.0F;
			}
			this.pointsAccDiskLecture.add(tmp);
		}
	}

	public ArrayList<Float> getPointsBandePassante() {
		return this.pointsBandePassante;
	}

	public void setPointsBandePassante(ArrayList<Float> pointsBandePassante) {
		this.pointsBandePassante = pointsBandePassante;
	}

	public ArrayList<Float> getPointsBdd() {
		return this.pointsBdd;
	}

	public void setPointsBdd(ArrayList<Float> pointsBdd) {
		for (int i = 0; i < pointsBdd.size(); i++) {
			Float tmp;
			if ((i != 0) && (pointsBdd.get(i) != pointsBdd.get(i - 1))) {
				tmp = pointsBdd.get(i).floatValue() - pointsBdd.get(i - 1).floatValue();
			} else {
				tmp = 0.0F;
			}
			this.pointsBdd.add(tmp);
		}
	}

	public ArrayList<Float> getPointsProcesseur() {
		return this.pointsProcesseur;
	}

	public void setPointsProcesseur(ArrayList<Float> pointsProcesseur) {
		for (Float f : pointsProcesseur) {
			this.pointsProcesseur.add(Float.valueOf(100.0F - f.floatValue()));
		}
	}

	public ArrayList<Float> getPointsRam() {
		return this.pointsRam;
	}

	public void setPointsRam(ArrayList<Float> pointsRam) {
		for (Float f : pointsRam) {
			this.pointsRam.add(Float.valueOf(f.floatValue() / 1024.0F));
		}
	}

}
