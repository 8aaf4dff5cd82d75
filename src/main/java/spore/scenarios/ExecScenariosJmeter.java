/*
 * Runs the listed JMeter scenarios one after another, each through an external shell script, and
 * stores how many seconds each run took back on its scenario. Both entry points follow the same
 * path. They first write a file of folder names sized to the total the runs will use. Then, for
 * each scenario of type JMETER, they update the wait window's label, run the script and block
 * until it exits. Last, they record the time, drop the names that run consumed and pause one
 * second. Any failure shows an error window and rethrows as a RuntimeException, which stops the
 * remaining scenarios.
 */
package spore.scenarios;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

import spore.ClassePrincipale;
import spore.database.AccesDatabase;
import spore.ecrans.FenetreAttente;
import spore.ecrans.FenetreErreur;
import spore.modeles.Applications;
import spore.modeles.Scenario;
import spore.modeles.ScenarioJmeter;
import spore.modeles.Simulation;
import spore.modeles.TypeScenario;

/**
 * Permet de lancer les scénarios JMeter
 */

public class ExecScenariosJmeter {

    /**
     * Script path read from the config bundle with a space appended; the process receives it
     * trimmed, while the log message uses it as is so the space separates it from the scenario
     * path.
     */
    private final String scriptExecutionScenario = ResourceBundle.getBundle("config.config").getString("scriptExecutionScenario") + " ";
    private ArrayList<Scenario> listScena = new ArrayList<Scenario>();
    private FenetreAttente fenetreAttente;

    /**
     * Static, so it is reassigned from ClassePrincipale each time an instance is built.
     */
    protected static Logger logger;

    /**
     * Keeps the caller's list itself rather than a copy, so the execution times set later are
     * visible to the caller through that same list.
     */
    public ExecScenariosJmeter(AccesDatabase base, ArrayList<Scenario> listScena, FenetreAttente fenetreAttente) {
        logger = ClassePrincipale.getLogger();
        this.listScena = listScena;
        this.fenetreAttente = fenetreAttente;
    }

    /**
     * Execution du scenario dans le cas ou l'utilisateur a choisi la version générale
     *
     * @param appli          Applications
     * @param simu           Simulation
     * @param descSimu       String Description de la simulation
     * @param nbUtilSimu     int Nombre d'utilisateurs simultanés
     * @param init           boolean Paramamètre d'initialisation
     * @param nettoyage      boolean Paramètre de nettoyage
     * @param paraphAdmin    boolean Paramètre connexion admin
     * @param adresseParapheur String représentant l'adresse du parapheur
     * @return la fenetre d'attente.
     */
    public FenetreAttente executeGeneral(Applications appli, Simulation simu, String descSimu, int nbUtilSimu, boolean init, boolean nettoyage, boolean paraphAdmin, String adresseParapheur) {

        /** Générer le fichiers CSV contenant les noms des dossiers **/
        int nbDossiersTotaux = 0;
        // The total is the sum over JMETER scenarios of folders needed times nbUtilSimu; two
        // scenarios needing 3 and 5 folders with 10 users give (3+5)×10 = 80 names.
        for (int i = 0; i < listScena.size(); i++) {
            if (listScena.get(i).getTypeScenario() == TypeScenario.JMETER) {
                nbDossiersTotaux += ((ScenarioJmeter) listScena.get(i)).getNbDossiersNecessaires() * nbUtilSimu;
            }
        }
        try {
            // The application decides which name generator fills the folder file; every value
            // other than PARAPHEUR goes to the WebRSA one.
            if (appli == Applications.PARAPHEUR) {
                GenererFichierDonnes.genererNomDossierParapheur(nbDossiersTotaux);
            } else {
                GenererFichierDonnes.genererNomDossierWebrsa(nbDossiersTotaux);
            }
        } catch (Exception e) {
            FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier des noms de dossiers").setVisible(true);
            e.printStackTrace();
            throw new RuntimeException("Erreur lors de la génération du fichier des noms de dossiers", e);
        }

        for (int i = 0; i < listScena.size(); i++) {
            if (listScena.get(i).getTypeScenario() == TypeScenario.JMETER) {

                // The percentage uses the index among all scenarios, other types included, so it
                // starts at 0 and never shows 100; index 2 of 4 gives 50%.
                int pourcent = i * 100 / listScena.size();
                fenetreAttente.setLabel(pourcent + "% effectués ( " + listScena.get(i).getLibelle() + " )...");

                /** Execution du scénario **/
                long start = System.currentTimeMillis();
                // The script gets the scenario path, the scenario's own simultaneous user count, a
                // fixed iteration count of 1 and the server address as separate arguments.
                try {
                    // Arguments séparés (un chemin peut contenir des espaces) ; la sortie du scénario est
                    // jetée au fil de l'eau, afin qu'il ne bloque jamais sur un tube plein
                    Process process = new ProcessBuilder("sh", "+x", scriptExecutionScenario.trim(), ((ScenarioJmeter) listScena.get(i)).getPathScenarioJmter(), String.valueOf(listScena.get(i).getNbUtilisateursSimultane()), "1", adresseParapheur)
                            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                    // Logged after the start, so the command line is only recorded once the
                    // process has launched.
                    logger.info(" sh +x " + scriptExecutionScenario + ((ScenarioJmeter) listScena.get(i)).getPathScenarioJmter() + " " + listScena.get(i).getNbUtilisateursSimultane() + " " + 1 + " " + adresseParapheur);
                    // Blocks the calling thread until the script ends; the measured time therefore
                    // covers the whole JMeter run.
                    process.waitFor();
                } catch (Exception e) {
                    // Also reached if the wait is interrupted, since every Exception is caught
                    // here.
                    FenetreErreur.getFenetreErreur("Erreur lors de l'execution du scenario " + listScena.get(i).getLibelle()).setVisible(true);
                    e.printStackTrace();
                    throw new RuntimeException("Erreur lors de l'execution du scenario " + listScena.get(i).getLibelle(), e);
                }
                long end = System.currentTimeMillis();
                // Integer division truncates, so a 2999 ms run is stored as 2 seconds.
                int time = (int) ((end - start) / (1000));
                listScena.get(i).setTempsExecution(time);
                try {
                    // Removes this scenario's share of names, folders needed times nbUtilSimu, the
                    // same product it contributed to the total, so the next scenario starts on
                    // unused names.
                    GenererFichierDonnes.effacerNomDossier(((ScenarioJmeter) listScena.get(i)).getNbDossiersNecessaires() * nbUtilSimu, appli);
                    Thread.sleep(1000);
                } catch (Exception e) {
                    FenetreErreur.getFenetreErreur("Erreur lors de l'execution du script de maj des noms de dossiers").setVisible(true);
                    e.printStackTrace();
                    throw new RuntimeException("Erreur lors de l'execution du script de maj des noms de dossiers", e);
                }
            }
        }
        // Returns the same wait window that was passed to the constructor.
        return fenetreAttente;
    }


    /**
     * Execution du scenario dans le cas ou l'utilisateur a choisi la version personnalisée
     *
     * @param appli       Applications
     * @param simu        Simulation
     * @param adresseParapheur String représentant l'adresse du parapheur
     */
    public void executePersonnalise(Applications appli, Simulation simu, int nbDossiersTotaux, String adresseParapheur) {

        /** Générer le fichiers CSV contenant les noms des dossiers **/
        try {
            // Unlike the general run, the total number of names comes from the caller and is not
            // computed from the scenarios.
            logger.info("Génération des CSV contenant les noms des dossiers");
            if (appli == Applications.PARAPHEUR) {
                GenererFichierDonnes.genererNomDossierParapheur(nbDossiersTotaux);
            } else {
                GenererFichierDonnes.genererNomDossierWebrsa(nbDossiersTotaux);
            }
        } catch (Exception e) {
            FenetreErreur.getFenetreErreur("Erreur lors de la génération du fichier des noms de dossiers").setVisible(true);
            e.printStackTrace();
            throw new RuntimeException("Erreur lors de la génération du fichier des noms de dossiers", e);
        }

        for (int i = 0; i < listScena.size(); i++) {
            if (listScena.get(i).getTypeScenario() == TypeScenario.JMETER) {
                try {
                    logger.info("Génération des CSV contenant les informations utilisateurs du parapheur");
                    // A user file is written per scenario just before it runs, so each run reads
                    // the users that match its own settings.
                    GenererFichierDonnes.genererUtilisateursSimulation((ScenarioJmeter) listScena.get(i));
                } catch (IOException ex) {
                    FenetreErreur.getFenetreErreur("Impossible de générer le fichier utilisateurs pour le scénario" + listScena.get(i).getLibelle()).setVisible(true);
                    ex.printStackTrace();
                    throw new RuntimeException("Impossible de générer le fichier utilisateurs pour le scénario" + listScena.get(i).getLibelle(), ex);
                }

                // Same index-based progress as the general run.
                int pourcent = i * 100 / listScena.size();
                fenetreAttente.setLabel(pourcent + "% effectués ( " + listScena.get(i).getLibelle() + " )...");

                /** Execution du scénario **/
                long start = System.currentTimeMillis();
                try {
                    // Here the iteration count passed to the script is the scenario's own, not the
                    // fixed 1 of the general run.
                    Process process = new ProcessBuilder("sh", "+x", scriptExecutionScenario.trim(), ((ScenarioJmeter) listScena.get(i)).getPathScenarioJmter(), String.valueOf(listScena.get(i).getNbUtilisateursSimultane()), String.valueOf(listScena.get(i).getNbIterations()), adresseParapheur)
                            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                    logger.info("sh +x " + scriptExecutionScenario + ((ScenarioJmeter) listScena.get(i)).getPathScenarioJmter() + " " + listScena.get(i).getNbUtilisateursSimultane() + " " + " " + listScena.get(i).getNbIterations() + " " + adresseParapheur);
                    process.waitFor();
                } catch (Exception e) {
                    FenetreErreur.getFenetreErreur("Erreur lors de l'execution du scenario " + listScena.get(i).getLibelle()).setVisible(true);
                    e.printStackTrace();
                    throw new RuntimeException("Erreur lors de l'execution du scenario " + listScena.get(i).getLibelle(), e);
                }
                long end = System.currentTimeMillis();
                int time = (int) ((end - start) / (1000));
                listScena.get(i).setTempsExecution(time);
                try {
                    // Names consumed are folders × iterations × users, e.g. 2 folders, 3
                    // iterations and 5 users remove 30 names.
                    GenererFichierDonnes.effacerNomDossier(((ScenarioJmeter) listScena.get(i)).getNbDossiersNecessaires() * listScena.get(i).getNbIterations() * listScena.get(i).getNbUtilisateursSimultane(), appli);
                    Thread.sleep(1000);
                } catch (Exception e) {
                    FenetreErreur.getFenetreErreur("Erreur lors de l'execution du script de maj des noms de dossiers").setVisible(true);
                    e.printStackTrace();
                    throw new RuntimeException("Erreur lors de l'execution du script de maj des noms de dossiers", e);
                }
            }
        }
    }
}
