/*
 * Starts the application: it attaches a file appender to the logger, opens the database
 * connection, shows the main window and registers a shutdown hook. The hook sends a "stop" line to
 * the address entered in the window, then closes the shared database connection. The hook reads
 * the static window field, which main sets before registering it.
 */
package spore;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.sql.SQLException;
import java.util.ResourceBundle;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import spore.database.AccesDatabase;
import spore.ecrans.FenetreGenerale;

/**
 * Classe de lancement de l'application
 */
public class ClassePrincipale {

    /**
     * Read from the "config.config" bundle when the class loads, so a missing key makes class
     * initialization fail; it is parsed as a port number only inside the hook.
     */
    private static final String portSonde = ResourceBundle.getBundle("config.config").getString("portSonde");
    private static FenetreGenerale general;
    protected static Logger logger = Logger.getLogger(ClassePrincipale.class);
    static String pathLogSpore = ResourceBundle.getBundle("config.config").getString("pathLogSpore");
    protected static FileAppender fa;
    private static PatternLayout layout = new PatternLayout("%d %-5p - %m%n");

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Méthode main, permet de lancer l'application
     * @param args
     * @throws Exception
     */
    public static void main(String[] args)
            throws Exception {
        //objet logger, sauvegarde les traces.
        fa = new FileAppender(layout, pathLogSpore, true);
        // The appender was opened in append mode, so each run adds to the existing log file with
        // date and level prefixes.
        logger.addAppender(fa);
        //classe qui permet d'accéder à la base de données
        AccesDatabase base = new AccesDatabase();
        //fenêtre générale
        general = new FenetreGenerale(base);
        //rendre la fenêtre générale visible
        general.getFenetreGenerale().setVisible(true);

        Runtime.getRuntime().addShutdownHook(new Thread() {
            //arrêter le benchmark et fermer la connexion lorsque le spore est arrêté
            @Override
            public void run() {
                String adresseParapheur = "";
                // The general tab's address wins; the customizable tab is read only when the first
                // is empty, and if both are empty no stop message is sent.
                if (!general.getOngletGeneral().getAdresseParapheurTxt().getText().equals("")) {
                    adresseParapheur = general.getOngletGeneral().getAdresseParapheurTxt().getText();
                } else {
                    if (!general.getOngletPersonnaliser().getAdresseParapheurTxt().getText().equals("")) {
                        adresseParapheur = general.getOngletPersonnaliser().getAdresseParapheurTxt().getText();
                    }
                }
                if (!adresseParapheur.equalsIgnoreCase("")) {
                    try {
                        // A non-numeric port raises NumberFormatException, which the IOException
                        // catch below does not handle.
                        Socket socket = new Socket(adresseParapheur, Integer.parseInt(portSonde));
                        OutputStream out = socket.getOutputStream();
                        out.write("stop\r\n".getBytes());
                        logger.warn("########     Benchmark stoppé     ########");
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    // Runs whether or not a stop message was sent; getConn returns the static
                    // connection opened by the AccesDatabase constructor in main.
                    AccesDatabase.getConn().close();
                } catch (SQLException ex) {
                    logger.error("Impossible de fermer la connexion avec la base de données");
                }
            }
        });
    }
}
