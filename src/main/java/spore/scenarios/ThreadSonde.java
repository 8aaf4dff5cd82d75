package spore.scenarios;

import java.io.IOException;
import java.util.ResourceBundle;

import spore.ecrans.FenetreErreur;

/**
 * Thread permettant lancer la sonde en executant un script bash
 */
public class ThreadSonde extends Thread {

    // Le fichier de scripts
    private final String scriptRelevesInfos = ResourceBundle.getBundle("config.config").getString("scriptRelevesInfos") + " ";
    /**
     * Both paths end with a space, trimmed off when the sh command is built.
     */
    private final String scriptRelevesBDD = ResourceBundle.getBundle("config.config").getString("scriptRelevesBDD") + " ";

    @Override
    public void run() {
        // Runs both scripts about once per second until the thread is interrupted.
        while (!isInterrupted()) {

            // On execute le script.
            executeBash(scriptRelevesInfos);
            executeBash(scriptRelevesBDD);

            // On attend 1 seconde.
            try {
                Thread.currentThread().sleep(1000);

            } catch (InterruptedException ex) {
                // An interrupt during sleep clears the interrupted flag, so without this return
                // the loop would carry on.
                return;
            }
        }
    }

    /**
     * Execute un script bash.
     *
     * @param pathFichier Le chemin du fichier.
     */
    private void executeBash(String pathFichier) {
        try {
            // start launches the script and does not wait for it, so a script running longer than a
            // second overlaps the next run. The "+x" option turns shell tracing off. Its output is
            // discarded, so no pipe is left open or full.
            new ProcessBuilder("sh", "+x", pathFichier.trim()).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            FenetreErreur.getFenetreErreur("Erreur lors de l'execution du script " + pathFichier).setVisible(true);
            e.printStackTrace();
            // The error window is shown first. The exception then ends the probe thread.
            throw new RuntimeException("Erreur lors de l'execution du script", e);
        }
    }
}
