/*
 * Drives load simulations against a remote server, using shell scripts and a probe listening on a
 * TCP port. The constructor stores the server address and logger in static fields, tells the probe
 * to stop and empties the local log folder, so it must run before the instance methods that use
 * adresseServeur. Preparation methods write comma-separated data files with GenererFichierDonnes
 * and then call executeScenario, which runs the scenario script and blocks until it ends.
 * recupPoints reads numeric samples from the probe, and construireGraphiques turns the samples
 * held in donnes into curves, charts and figures on a Simulation before saving it through
 * AccesDatabase.
 */
package spore.scenarios;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import spore.ClassePrincipale;
import spore.database.AccesDatabase;
import spore.database.Donnes;
import spore.ecrans.FenetreAttente;
import spore.ecrans.FenetreErreur;
import spore.graphiques.CourbeGraphique;
import spore.graphiques.GenerationGraphique;
import spore.modeles.Scenario;
import spore.modeles.Simulation;

public class ExecSimulation {

	/**
	 * Static, so it is shared by all instances: each constructor call replaces the address that
	 * every instance's recupPoints and scenario calls use.
	 */
	protected static String adresseServeur;

	/**
	 * Read from the config.config bundle and parsed with Integer.parseInt at each connection, so
	 * it must hold a plain decimal port number. Like every bundle-backed field here, a missing key
	 * throws MissingResourceException while the instance is being built.
	 */
	protected final String portSonde = ResourceBundle.getBundle("config.config").getString("portSonde");

	protected Simulation simu;

	protected ArrayList<Scenario> listScena = new ArrayList<Scenario>();

	/**
	 * Source of the sample series that construireGraphiques reads; the Simulation passed to that
	 * method is not where the points come from.
	 */
	protected Donnes donnes = new Donnes();

	protected final String scenarioNettoyeur = ResourceBundle.getBundle("config.config").getString(
			"scenarioNettoyeur");

	protected final String scenarioCreationUtilisateursParapheur = ResourceBundle.getBundle("config.config")
			.getString("scenarioCreationUtilisateursParapheur");

	protected final String scenarioCreationUtilisateursWebrsa = ResourceBundle.getBundle("config.config")
			.getString("scenarioCreationUtilisateursWebrsa");

	protected final String scenarioCreationParapheurs = ResourceBundle.getBundle("config.config").getString(
			"scenarioCreationParapheurs");

	protected final String scenarioCreationSecretaires = ResourceBundle.getBundle("config.config").getString(
			"scenarioCreationSecretaires");

	protected final String scenarioCreerCircuit1Etape = ResourceBundle.getBundle("config.config").getString(
			"scenarioCreerCircuit1Etape");

	protected final String scenarioCreerCircuit2Etape = ResourceBundle.getBundle("config.config").getString(
			"scenarioCreerCircuit2Etape");

	protected final String scenarioCreerCircuit3Etape = ResourceBundle.getBundle("config.config").getString(
			"scenarioCreerCircuit3Etape");

	protected final String scenarioActesHelios = ResourceBundle.getBundle("config.config").getString(
			"scenarioActesHelios");

	protected final String scenarioParaphAdmin = ResourceBundle.getBundle("config.config").getString(
			"scenarioParaphAdmin");

	/**
	 * Gets a trailing space so it can be concatenated into the logged command line;
	 * executeScenario trims it again before passing it as a process argument.
	 */
	protected static final String scriptExecutionScenario = ResourceBundle.getBundle("config.config").getString(
			"scriptExecutionScenario")
			+ " ";

	protected final String nomCircuitWS = ResourceBundle.getBundle("config.config").getString("nomCircuitWS");

	protected final String pathCircuitWS = ResourceBundle.getBundle("config.config").getString("pathCircuitWS");

	protected final String nomTypeWS = ResourceBundle.getBundle("config.config").getString("nomTypeWS");

	protected final String nomSousTypeWS = ResourceBundle.getBundle("config.config").getString("nomSousTypeWS");

	protected final String pathScenarioCircuitWS = ResourceBundle.getBundle("config.config").getString(
			"pathScenarioCircuitWS");

	protected final String pathScenarioRejeteWS = ResourceBundle.getBundle("config.config").getString(
			"pathScenarioRejeteWS");

	protected final String pathNomDossierRejete = ResourceBundle.getBundle("config.config").getString(
			"pathNomDossierRejete");

	protected final String nomDossierRejete = ResourceBundle.getBundle("config.config").getString("nomDossierRejete");

	protected final String libelleCircuit1Etape = ResourceBundle.getBundle("config.config").getString(
			"libelleCircuit1Etape");

	protected final String libelleCircuit2Etape = ResourceBundle.getBundle("config.config").getString(
			"libelleCircuit2Etape");

	protected final String libelleCircuit3Etape = ResourceBundle.getBundle("config.config").getString(
			"libelleCircuit3Etape");

	protected final String libelleCircuitActe = ResourceBundle.getBundle("config.config").getString(
			"libelleCircuitActe");

	protected final String libelleCircuitHelios = ResourceBundle.getBundle("config.config").getString(
			"libelleCircuitHelios");

	protected final String libelleTypeActes = ResourceBundle.getBundle("config.config").getString("libelleTypeActes");

	protected final String libelleTypeHelios = ResourceBundle.getBundle("config.config").getString("libelleTypeHelios");

	protected final String pathCircuits1Etape = ResourceBundle.getBundle("config.config").getString(
			"pathCircuits1Etape");

	protected final String pathCircuits2Etape = ResourceBundle.getBundle("config.config").getString(
			"pathCircuits2Etape");

	protected final String pathCircuits3Etape = ResourceBundle.getBundle("config.config").getString(
			"pathCircuits3Etape");

	protected final String pathCircuitsActeHelios = ResourceBundle.getBundle("config.config").getString(
			"pathCircuitsActeHelios");

	protected final String libelleParapheur = ResourceBundle.getBundle("config.config").getString("libelleParapheur");

	protected final String pathLog = ResourceBundle.getBundle("config.config").getString("pathLog");

	/**
	 * Progress window whose label is updated before each preparation phase so the user sees which
	 * scenario is running.
	 */
	protected FenetreAttente fenetreAttente = new FenetreAttente();

	protected static Logger logger;

	/**
	 * Connection or write failures to the probe are only printed, and construction goes on to
	 * clear the log folder.
	 */
	public ExecSimulation(String adresseParapheur) {
		logger = ClassePrincipale.getLogger();
		adresseServeur = adresseParapheur;

		try {
			Socket socket = new Socket(adresseParapheur, Integer.parseInt(portSonde));
			OutputStream out = socket.getOutputStream();
			// Sends the stop order as a CRLF-terminated line, the same framing recupPoints uses
			// for its orders; nothing is read back.
			out.write(("stop" + "\r\n").getBytes());
			socket.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// pathLog must name an existing directory, because listFiles returns null otherwise. Each
		// entry is deleted and the result is ignored, so a non-empty subdirectory stays in place.
		File folder = new File(pathLog);
		for (File file : folder.listFiles()) {
			file.delete();
		}
	}



	/**
	 * Sends one order to the probe and collects one float per non-empty reply line, in the order
	 * received. The result is never null. On an I/O failure it holds whatever was parsed before
	 * the error, and an empty result also raises a dialog.
	 */
	protected ArrayList<Float> recupPoints(final String ordre) {
		final ArrayList<Float> mesPoints = new ArrayList<Float>();
		// try-with-resources closes the socket on both the normal and the error path; the reader
		// and the output stream are closed along with it.
		try (Socket socket = new Socket(adresseServeur, Integer.parseInt(portSonde))) {
			OutputStream out = socket.getOutputStream();
			out.write((ordre + "\r\n").getBytes());

			final InputStream in = socket.getInputStream();
			final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String s;
			// Reads until the probe closes the connection. Each non-empty line must parse as a
			// float, and a non-numeric line throws NumberFormatException, which this catch does
			// not handle; the socket is closed all the same.
			while ((s = reader.readLine()) != null) {
				if (!s.isEmpty()) {
					mesPoints.add(Float.parseFloat(s));
				}
			}
		} catch (final IOException ex) {
			JOptionPane.showMessageDialog(null, "Impossible de communiquer avec la sonde du serveur");
			ex.printStackTrace();
		}
		if (mesPoints.size() == 0) {
			JOptionPane.showMessageDialog(null, ordre + "n'a retourné aucune données");
		}
		return mesPoints;
	}

	public Simulation getSimu() {

		return simu;
	}

	public ArrayList<Scenario> getListScena() {

		return listScena;
	}

	/**
	 * Starts the given file with sh and does not wait for it. A start failure shows an error
	 * window and is rethrown unchecked, so callers stop at that point.
	 */
	protected void executeBash(final String pathFichier) {
		try {
			// Returns as soon as the script is launched, without waiting for it. Only a failure to
			// start the process reaches the catch. Its output is discarded, so it never blocks on a
			// full pipe.
			new ProcessBuilder("sh", "+x", pathFichier).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		} catch (final IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de l'execution du script " + pathFichier).setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de l'execution du script", e);
		}
	}

	/**
	 * Static and sets the logger itself, so it works before any instance exists. It blocks the
	 * calling thread until the script exits, so each call finishes before the next preparation
	 * step starts. The exit status is not read: only a failure to start the process or an
	 * interrupted wait reaches the catch.
	 */
	public static void executeScenario(final String pathScenario, final int iteration, String adresseParapheur) {
		logger = ClassePrincipale.getLogger();
		try {
			// The scenario script gets four arguments: scenario path, the fixed value 1, the
			// iteration count and the server address. For example "sh +x <script> <scenario> 1 5
			// <address>". Each is passed whole, so a path may hold spaces, and the output is
			// discarded as it comes, so the script never blocks on a full pipe.
			final Process process = new ProcessBuilder("sh", "+x", scriptExecutionScenario.trim(), pathScenario,
					String.valueOf(1), String.valueOf(iteration), adresseParapheur).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			// Logged after the process has started, as one shell-style line with the untrimmed
			// script path, for example "sh +x <script> <scenario> 1 5 <address>".
			logger.info("sh +x " + scriptExecutionScenario + pathScenario + " " + 1 + " " + iteration + " "
					+ adresseParapheur);
			process.waitFor();
		} catch (final Exception e) {
			FenetreErreur.getFenetreErreur("Erreur lors de l'execution du script " + pathScenario).setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de l'execution du script " + pathScenario, e);
		}

	}

	/**
	 * Builds nbDossiersRejetes names suffixed -0 to -(n-1), for n = 3 "<nom>-0", "<nom>-1",
	 * "<nom>-2". It writes them to a file and runs the rejection scenario with n iterations, then
	 * writes a single "circuit,type,subtype" line and runs the circuit scenario once. With n = 0
	 * the file is empty and the script gets 0 as iteration count. Write failures propagate as
	 * IOException.
	 */
	public void makeContextWS(final int nbDossiersRejetes) throws IOException {
		final ArrayList<String> listeNomDossierRejete = new ArrayList<String>();
		for (int i = 0; i < nbDossiersRejetes; i++) {
			listeNomDossierRejete.add(nomDossierRejete + "-" + i);
		}

		GenererFichierDonnes.genererFichierGenerique(pathNomDossierRejete, listeNomDossierRejete);
		fenetreAttente.setLabel("Création du dossier rejeté");
		executeScenario(pathScenarioRejeteWS, nbDossiersRejetes, adresseServeur);
		final ArrayList<String> listeNomCircuitWS = new ArrayList<String>();
		listeNomCircuitWS.add(nomCircuitWS + "," + nomTypeWS + "," + nomSousTypeWS);
		GenererFichierDonnes.genererFichierGenerique(pathCircuitWS, listeNomCircuitWS);
		fenetreAttente.setLabel("Création du circuit WS");
		executeScenario(pathScenarioCircuitWS, 1, adresseServeur);
	}

	/**
	 * Runs four phases in a fixed order: one, two and three step circuits, then Actes/Helios. Each
	 * phase builds one line per simulated user, writes the file, then runs its scenario with
	 * nbUtilSimu iterations. A write failure shows an error window and throws, so the later phases
	 * never run.
	 */
	protected void creerCircuits(final int nbUtilSimu) {
		fenetreAttente.setLabel("Création des circuit en une étape");
		final ArrayList<String> circuits1Etape = new ArrayList<String>();
		for (int i = 0; i < nbUtilSimu; i++) {
			// The + chain joins digits as text, not as sums: with libelleCircuit1Etape "C1",
			// libelleParapheur "P" and i = 2, the line is "C1 20,P21,P20,P21,P22,P23", a circuit
			// name followed by parapheur names.
			circuits1Etape.add(libelleCircuit1Etape + " " + Integer.toString(i) + 0 + "," + libelleParapheur + i + 1
					+ "," + libelleParapheur + i + 0 + "," + libelleParapheur + i + 1 + "," + libelleParapheur + i
					+ 2 + "," + libelleParapheur + i + 3);
		}

		try {
			GenererFichierDonnes.genererFichierGenerique(pathCircuits1Etape, circuits1Etape);
		} catch (final IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier " + pathCircuits1Etape)
					.setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération du fichier " + pathCircuits1Etape, e);
		}
		executeScenario(scenarioCreerCircuit1Etape, nbUtilSimu, adresseServeur);
		fenetreAttente.setLabel("Création des circuit en deux étape");
		final ArrayList<String> circuits2Etape = new ArrayList<String>();
		for (int i = 0; i < nbUtilSimu; i++) {
			// Same pattern with two leading names: for i = 2 the line is "C2
			// 20,P21,P22,P20,P21,P22,P23".
			circuits2Etape.add(libelleCircuit2Etape + " " + Integer.toString(i) + 0 + "," + libelleParapheur + i + 1
					+ "," + libelleParapheur + i + 2 + "," + libelleParapheur + i + 0 + "," + libelleParapheur + i
					+ 1 + "," + libelleParapheur + i + 2 + "," + libelleParapheur + i + 3);
		}
		try {
			GenererFichierDonnes.genererFichierGenerique(pathCircuits2Etape, circuits2Etape);
		} catch (final IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier " + pathCircuits2Etape)
					.setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération du fichier " + pathCircuits2Etape, e);
		}
		executeScenario(scenarioCreerCircuit2Etape, nbUtilSimu, adresseServeur);
		fenetreAttente.setLabel("Création des circuit en trois étape");
		final ArrayList<String> circuits3Etape = new ArrayList<String>();
		for (int i = 0; i < nbUtilSimu; i++) {
			// Three leading names: for i = 2 the line is "C3 20,P21,P22,P23,P20,P21,P22,P23".
			circuits3Etape.add(libelleCircuit3Etape + " " + Integer.toString(i) + 0 + "," + libelleParapheur + i + 1
					+ "," + libelleParapheur + i + 2 + "," + libelleParapheur + i + 3 + "," + libelleParapheur + i
					+ 0 + "," + libelleParapheur + i + 1 + "," + libelleParapheur + i + 2 + "," + libelleParapheur + i
					+ 3);
		}
		try {
			GenererFichierDonnes.genererFichierGenerique(pathCircuits3Etape, circuits3Etape);
		} catch (final IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier " + pathCircuits3Etape)
					.setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération du fichier " + pathCircuits3Etape, e);
		}
		executeScenario(scenarioCreerCircuit3Etape, nbUtilSimu, adresseServeur);
		fenetreAttente.setLabel("Création des circuit Actes/Helios");
		final ArrayList<String> circuitsActeHelios = new ArrayList<String>();
		for (int i = 0; i < nbUtilSimu; i++) {
			// Four labels, each suffixed with i followed by 0, then the parapheur names: for i = 2
			// the line is "<acte> 20,<helios> 20,<typeActes> 20,<typeHelios>
			// 20,P21,P20,P21,P22,P23".
			circuitsActeHelios.add(libelleCircuitActe + " " + Integer.toString(i) + 0 + "," + libelleCircuitHelios
					+ " " + Integer.toString(i) + 0 + "," + libelleTypeActes + " " + Integer.toString(i) + 0 + ","
					+ libelleTypeHelios + " " + Integer.toString(i) + 0 + "," + libelleParapheur + i + 1 + ","
					+ libelleParapheur + i + 0 + "," + libelleParapheur + i + 1 + "," + libelleParapheur + i + 2
					+ "," + libelleParapheur + i + 3);
		}
		try {
			GenererFichierDonnes.genererFichierGenerique(pathCircuitsActeHelios, circuitsActeHelios);
		} catch (final IOException e) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier " + pathCircuitsActeHelios)
					.setVisible(true);
			e.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération du fichier " + pathCircuitsActeHelios, e);
		}
		executeScenario(scenarioActesHelios, nbUtilSimu, adresseServeur);
	}

	/**
	 * Builds six curves from the series in donnes and copies their figures onto simu: max and min
	 * RAM, max processor and its decile, and max disk read and write, database and bandwidth
	 * values. It then renders five charts and records each chart path on simu before saving it, so
	 * the stored row refers to the generated files. It returns the charts in the order RAM,
	 * processor, disk, database, bandwidth.
	 */
	public ArrayList<GenerationGraphique> construireGraphiques(final Simulation simu, final AccesDatabase base) {
		final CourbeGraphique courbeRAM = new CourbeGraphique(donnes.getPointsRam(), "Utilisation de la RAM");
		simu.setMaxRam(courbeRAM.getMax());
		simu.setMinRam(courbeRAM.getMin());
		// The RAM advice is derived from the curve maximum, so it must follow the courbeRAM
		// construction.
		simu.setConseilRam(donnes.conseilRam(courbeRAM.getMax()));
		final CourbeGraphique courbeProc = new CourbeGraphique(donnes.getPointsProcesseur(), "Utilisation du processeur");
		simu.setMaxProc(courbeProc.getMax());
		simu.setDecileProc(courbeProc.decileProc(donnes.getPointsProcesseur()));
		simu.setConseilProc(simu.getConseilProc());
		final CourbeGraphique courbeAccDiskLu = new CourbeGraphique(donnes.getPointsAccDiskLecture(),
				"Accès disque Lecture");
		simu.setMaxAccDiskLu(courbeAccDiskLu.getMax());
		final CourbeGraphique courbeAccDiskEcrit = new CourbeGraphique(donnes.getPointsAccDiskEcriture(),
				"Accès disque Ecriture");
		simu.setMaxAccDiskEcrit(courbeAccDiskEcrit.getMax());
		final CourbeGraphique courbeBDD = new CourbeGraphique(donnes.getPointsBdd(), "Accès base de données");
		simu.setMaxBDD(courbeBDD.getMax());
		final CourbeGraphique courbeBandePassante = new CourbeGraphique(donnes.getPointsBandePassante(),
				"Bande passante");
		simu.setMaxBandeP(courbeBandePassante.getMax());
		// One list is reused for every chart: it is cleared and refilled before each
		// GenerationGraphique, and only the disk chart gets two curves, read and write.
		final ArrayList<CourbeGraphique> mesCourbes = new ArrayList<CourbeGraphique>();
		final ArrayList<GenerationGraphique> listeGraphs = new ArrayList<GenerationGraphique>();
		GenerationGraphique graphicRAM;
		GenerationGraphique graphicProc;
		GenerationGraphique graphicDisque;
		GenerationGraphique graphicBDD;
		GenerationGraphique graphicBP;
		try {
			mesCourbes.add(courbeRAM);
			graphicRAM = new GenerationGraphique(simu.getIdSimu(), "RAM", mesCourbes, "Mo", "temps", simu);
			mesCourbes.clear();
			mesCourbes.add(courbeProc);
			graphicProc = new GenerationGraphique(simu.getIdSimu(), "Processeur", mesCourbes,
					"Pourcentage d'utilisation", "temps", simu);
			mesCourbes.clear();
			mesCourbes.add(courbeAccDiskLu);
			mesCourbes.add(courbeAccDiskEcrit);
			graphicDisque = new GenerationGraphique(simu.getIdSimu(), "Accès disque", mesCourbes, "Ko/seconde", "temps",
					simu);
			mesCourbes.clear();
			mesCourbes.add(courbeBDD);
			graphicBDD = new GenerationGraphique(simu.getIdSimu(), "Base de données", mesCourbes, "Requête/seconde",
					"temps", simu);
			mesCourbes.clear();
			mesCourbes.add(courbeBandePassante);
			graphicBP = new GenerationGraphique(simu.getIdSimu(), "Bande Passante", mesCourbes, "Mb/seconde", "temps",
					simu);
			mesCourbes.clear();
			listeGraphs.add(graphicRAM);
			simu.setGraphRam(graphicRAM.getPath());
			listeGraphs.add(graphicProc);
			simu.setGraphProc(graphicProc.getPath());
			listeGraphs.add(graphicDisque);
			simu.setGraphAccDisk(graphicDisque.getPath());
			listeGraphs.add(graphicBDD);
			simu.setGraphBdd(graphicBDD.getPath());
			listeGraphs.add(graphicBP);
			simu.setGraphBandeP(graphicBP.getPath());
			try {
				// Runs after all five chart paths are set on simu.
				base.saveSimu(simu);
			} catch (final SQLException e1) {
				FenetreErreur.getFenetreErreur("Erreur lors de l'enregistrement de la simulation").setVisible(true);
				e1.printStackTrace();
				throw new RuntimeException("Erreur lors de l'enregistrement de la simulation", e1);
			}
		} catch (final Exception e1) {
			FenetreErreur.getFenetreErreur("Erreur lors de la génération des graphiques").setVisible(true);
			e1.printStackTrace();
			throw new RuntimeException("Erreur lors de la génération des graphiques", e1);
		}
		return listeGraphs;
	}
}
