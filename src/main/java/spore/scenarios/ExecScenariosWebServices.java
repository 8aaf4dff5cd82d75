/*
 * Load-tests the parapheur SOAP service by calling it from batches of concurrent threads. The
 * constructor sets JVM-wide SSL properties for a truststore and a PKCS12 client key store, and
 * installs a default hostname verifier. It then builds the service port from the WSDL, points it
 * at the given server and sets the login credentials. For each WS scenario, run starts one batch
 * of ThreadWS per iteration, all sharing the single port, and joins the batch before starting the
 * next. It then stores the elapsed seconds on the scenario, while a ThreadSonde runs alongside and
 * is interrupted at the end.
 */
package spore.scenarios;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.swing.JOptionPane;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import spore.ecrans.FenetreAttente;
import spore.modeles.Scenario;
import spore.modeles.ScenarioWS;
import spore.modeles.TypeScenario;
import spore.webservices.InterfaceParapheur;
import spore.webservices.InterfaceParapheurService;

public class ExecScenariosWebServices {

    //chemins/path
    public static String pathFichierDossier = ResourceBundle.getBundle("config.config").getString("pathFichierDossier");
    /**
     * These static values are read once, when the class is initialised, from the config bundle.
     */
    public static String pathCertif = ResourceBundle.getBundle("config.config").getString("pathCertif");
    public static String mdpCertif = ResourceBundle.getBundle("config.config").getString("mdpCertif");
    public static String pathTrustore = ResourceBundle.getBundle("config.config").getString("pathTrustore");
    public static String fileWsdl = ResourceBundle.getBundle("config.config").getString("fileWsdl");

    //parapheur
    public static String loginUserWebServices = ResourceBundle.getBundle("config.config").getString("loginUserWebServices");
    public static String mdpUserWebService = ResourceBundle.getBundle("config.config").getString("mdpUserWebService");
    public static String nomTypeWS = ResourceBundle.getBundle("config.config").getString("nomTypeWS");
    public static String nomSousTypeWS = ResourceBundle.getBundle("config.config").getString("nomSousTypeWS");

    //webservices
    public InterfaceParapheur service;
    public static String nomDossierCreeWebService = ResourceBundle.getBundle("config.config").getString("nomDossierCreeWebService");
    public static String nomDossierRejete = ResourceBundle.getBundle("config.config").getString("nomDossierRejete");

    private FenetreAttente fenetreAttente;

    public ExecScenariosWebServices(String adresseParapheur, FenetreAttente fenetreAttente) {

        this.fenetreAttente = fenetreAttente;

        // Chargement du truststore et du certificat client
        if (new File(pathTrustore).exists()) {
            // System properties are global, so every later SSL connection in the JVM uses this
            // truststore; if the file is missing, only a dialog appears and construction goes on.
            System.setProperty("javax.net.ssl.trustStore", pathTrustore);
        } else {
            JOptionPane.showMessageDialog(null, "Impossible de trouver le fichier " + pathTrustore);
        }

        System.setProperty("javax.net.ssl.keyStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.keyStore", pathCertif);
        System.setProperty("javax.net.ssl.keyStorePassword", mdpCertif);

        // Cas particulier du certif auto-signé : un nom de certificat qui ne correspond pas n'est
        // accepté que pour le serveur testé
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {

            public boolean verify(String hostname, SSLSession session) {
                // Replaces the default verifier for every HttpsURLConnection in the JVM; a name
                // mismatch is accepted only when the host equals the given address exactly.
                return hostname.equals(adresseParapheur);
            }
        });

        // On récupere le service
        try {
            // The namespace and local name must match the service declared in the WSDL, or the
            // port cannot be resolved.
            service = new InterfaceParapheurService(new URL(fileWsdl),
                    new QName("http://www.adullact.org/spring-ws/iparapheur/1.0",
                            "InterfaceParapheurService")).getInterfaceParapheurSoap11();
        } catch (MalformedURLException ex) {
            JOptionPane.showMessageDialog(null, "Impossible de trouver le fichier " + fileWsdl);
            ex.printStackTrace();
            throw new RuntimeException("Impossible de trouver le fichier " + fileWsdl, ex);
        }
        // On fixe l'adresse du service indépendamment de l'url du WSDL
        ((BindingProvider) service).getRequestContext().put(
                BindingProvider.ENDPOINT_ADDRESS_PROPERTY, "https://" + adresseParapheur + "/ws-iparapheur");

        // On renseigne user/password pour l'authentification
        ((BindingProvider) service).getRequestContext().put(
                BindingProvider.USERNAME_PROPERTY, loginUserWebServices);
        ((BindingProvider) service).getRequestContext().put(
                BindingProvider.PASSWORD_PROPERTY, mdpUserWebService);
    }

    public void run(ArrayList<? extends Scenario> listScena) throws Exception {
        // The probe thread runs for the whole batch of scenarios and is stopped only after the
        // last one.
        ThreadSonde sondes = new ThreadSonde();
        sondes.start();

        for (int k = 0; k < listScena.size(); k++) {
            // The percentage counts every scenario, so non-WS entries also move the label.
            fenetreAttente.setLabel((k * 100 / listScena.size()) + "% effectués ( " + listScena.get(k).getLibelle() + " )...");
            if (listScena.get(k).getTypeScenario() == TypeScenario.WS) {
                // Keeps counting across iterations so each thread gets a distinct folder number;
                // with 3 iterations of 4 users, threads receive 0 to 11, and the count restarts
                // for each scenario.
                int numDossier = 0;
                long start = System.currentTimeMillis();

                for (int i = 0; i < listScena.get(k).getNbIterations(); i++) {
                    ArrayList<ThreadWS> utilisateurs = new ArrayList<ThreadWS>();
                    for (int j = 0; j <  listScena.get(k).getNbUtilisateursSimultane(); j++) {
                        ThreadWS ws = new ThreadWS(((ScenarioWS) listScena.get(k)).getAction(), service, numDossier);
                        ws.start();
                        utilisateurs.add(ws);
                        numDossier++;
                    }
                    // Joining the whole batch makes each iteration a barrier: no new users start
                    // until all of the current ones are done.
                    for (ThreadWS ws : utilisateurs) {
                        //Attends que les utilisateurs simultanés aient terminé
                        ws.join();
                    }
                }
                long end = System.currentTimeMillis();
                // Truncated to whole seconds, as in the JMeter runs.
                int time = (int) ((end - start) / (1000));
                listScena.get(k).setTempsExecution(time);
            }
        }
        sondes.interrupt();
    }
}
