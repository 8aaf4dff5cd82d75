/*
 * Runs one parapheur web-service call on its own thread: the constructor stores an action, a
 * service proxy and a folder number, and run switches on the action to create a folder, read a
 * folder's history or delete a rejected folder. Folder IDs are built from prefixes in the
 * config.config bundle plus "-" and a number. All settings sit in static fields read once at class
 * load and shared by every instance. Results are printed to standard output, and only creation
 * failures are caught, shown in an error window and rethrown.
 */
package spore.scenarios;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.List;
import java.util.ResourceBundle;

import spore.ecrans.FenetreErreur;
import spore.modeles.ActionWS;
import spore.webservices.CreerDossierRequest;
import spore.webservices.CreerDossierResponse;
import spore.webservices.EffacerDossierRejeteResponse;
import spore.webservices.EtapeCircuit;
import spore.webservices.ExercerDroitRemordDossierResponse;
import spore.webservices.ForcerEtapeRequest;
import spore.webservices.ForcerEtapeResponse;
import spore.webservices.GetCircuitRequest;
import spore.webservices.GetCircuitResponse;
import spore.webservices.GetHistoDossierResponse;
import spore.webservices.GetListeSousTypesResponse;
import spore.webservices.GetListeTypesResponse;
import spore.webservices.InterfaceParapheur;
import spore.webservices.LogDossier;
import spore.webservices.TypeDoc;
import spore.webservices.Visibilite;

/**
 * Classe permettant d'utiliser les differents webServices de parapheur via
 * threads
 *
 */
public class ThreadWS extends Thread {

    /**
     * These values are read from the bundle when the class initializes, so a missing key makes the
     * first use of ThreadWS fail rather than a single call.
     */
    public static String pathFichierDossier = ResourceBundle.getBundle("config.config").getString("pathFichierDossier");
    public static String pathCertif = ResourceBundle.getBundle("config.config").getString("pathCertif");
    public static String mdpCertif = ResourceBundle.getBundle("config.config").getString("mdpCertif");
    public static String pathTrustore = ResourceBundle.getBundle("config.config").getString("pathTrustore");
    public static String fileWsdl = ResourceBundle.getBundle("config.config").getString("fileWsdl");
    public static String loginUserWebServices = ResourceBundle.getBundle("config.config").getString("loginUserWebServices");
    public static String mdpUserWebService = ResourceBundle.getBundle("config.config").getString("mdpUserWebService");
    public static String nomTypeWS = ResourceBundle.getBundle("config.config").getString("nomTypeWS");
    public static String nomSousTypeWS = ResourceBundle.getBundle("config.config").getString("nomSousTypeWS");
    /**
     * Proxy for the parapheur web service, passed in by the caller; every request in this class
     * goes through it.
     */
    InterfaceParapheur service;
    public static String nomDossierCreeWebService = ResourceBundle.getBundle("config.config").getString("nomDossierCreeWebService");
    public static String nomDossierRejete = ResourceBundle.getBundle("config.config").getString("nomDossierRejete");
    //La methode a executer 
    private ActionWS action;
    /**
     * Suffix for folder IDs: with prefix P and number 3, run asks for folder "P-3".
     */
    int numDossier;

    /**
     * Stores the arguments only; no request is sent until the thread is started and run executes.
     */
    public ThreadWS(ActionWS action, InterfaceParapheur service, int numDossier) {
        this.action = action;
        this.service = service;
        this.numDossier = numDossier;
    }

    public void run() {
        // Each thread performs exactly one call chosen by the action; a null action would throw
        // NullPointerException here.
        switch (action) {
            case CREER_DOSSIER:
                // Any failure, including reading the document file, opens an error window, prints
                // the stack trace and is rethrown as a RuntimeException, which ends this thread.
                try {
                    creerDossier(service, nomDossierCreeWebService + "-" + numDossier, pathFichierDossier);
                } catch (Exception ex) {
                    FenetreErreur.getFenetreErreur("Erreur lors de la " +
                            "création du dossier en mode WebService").setVisible(true);
                    ex.printStackTrace();
                    throw new RuntimeException("Erreur lors de la cr" +
                            "éation du dossier en mode WebService", ex);
                }
                break;
            case HISTO_DOSSIER:
                // The history lookup ignores numDossier and always targets the folder numbered 0.
                getHistoDossier(service, nomDossierCreeWebService + "-0");
                break;
            case SUPPR_DOSSIER:
                // Deletion uses the rejected-folder prefix, not the creation prefix, so it targets
                // "<nomDossierRejete>-<numDossier>".
                effacerDossierRejete(service, nomDossierRejete + "-" + numDossier);
                break;
            default:
                // Actions without a case make the thread end without doing anything.
                break;
        }
    }

    //********************************Webservice*********************************
    private void creerDossier(InterfaceParapheur service, String nomDossier, String pathFichierDossier) throws Exception {
        // Type and subtype come from configuration, and the folder ID comes from run; the
        // annotations, deadline and visibility are fixed values.
        CreerDossierRequest maRequeteCreerDossier = new CreerDossierRequest();
        maRequeteCreerDossier.setTypeTechnique(nomTypeWS);
        maRequeteCreerDossier.setSousType(nomSousTypeWS);
        maRequeteCreerDossier.setDossierID(nomDossier);
        maRequeteCreerDossier.setAnnotationPrivee("annotation privée");
        maRequeteCreerDossier.setAnnotationPublique("Annotation publique");
        maRequeteCreerDossier.setDateLimite("2010-03-25");
        maRequeteCreerDossier.setEmailEmetteur(loginUserWebServices + "@gmaail.com");
        maRequeteCreerDossier.setVisibilite(Visibilite.PUBLIC);

        //Changement du contentType
        TypeDoc monDoc = new TypeDoc();

        // The whole file is read into memory at once, so its size is limited by available heap and
        // array size.
        FileInputStream lecteur = new FileInputStream(pathFichierDossier);
        BufferedInputStream buff = new BufferedInputStream(lecteur);
        byte[] monByte = buff.readAllBytes();
        buff.close();

        // The same byte array is sent twice, once as the main document and once as the PDF visual,
        // each with its own content type.
        monDoc.setValue(monByte);
        monDoc.setContentType("text/plain");
        maRequeteCreerDossier.setDocumentPrincipal(monDoc);

        TypeDoc monVisuel = new TypeDoc();
        monVisuel.setValue(monByte);
        monVisuel.setContentType("application/pdf");
        maRequeteCreerDossier.setVisuelPDF(monVisuel);

        // Blocking call; the thread waits for the service to answer before printing its return
        // message.
        CreerDossierResponse creationDossier = service.creerDossier(maRequeteCreerDossier);

        System.out.println(creationDossier.getMessageRetour().getMessage());

    }

    private void getHistoDossier(InterfaceParapheur service, String nomDossier) {
        // Prints one line per log entry: name, status, accessibility and annotation.
        GetHistoDossierResponse monHistoDossier = service.getHistoDossier(nomDossier);

        List<LogDossier> maListe = monHistoDossier.getLogDossier();
        for (LogDossier g : maListe) {
            System.out.println(g.getNom() + " " + g.getStatus() + " " + g.getAccessible() + " "
                    + g.getAnnotation());
        }
    }

    private void effacerDossierRejete(InterfaceParapheur service, String nomDossier) {
        // Prints the service's return message for the deletion request.
        EffacerDossierRejeteResponse maReponseEffacement = service.effacerDossierRejete(nomDossier);
        System.out.println(maReponseEffacement.getMessageRetour().getMessage());

    }

    /**
     * Prints each subtype that the service lists for the given type, one per line.
     */
    private void getListeSousTypes(InterfaceParapheur service, String type) {
        GetListeSousTypesResponse maListeReponse = service.getListeSousTypes(type);

        for (String g : maListeReponse.getSousType()) {
            System.out.println(g);
        }
    }

    /**
     * Each line calls getDossier again, so this sends six separate requests for one folder.
     */
    private void getDossier(InterfaceParapheur service, String nomDossier) {
        System.out.println(service.getDossier(nomDossier).getEmailEmetteur());
        System.out.println(service.getDossier(nomDossier).getVisibilite());

        System.out.println(service.getDossier(nomDossier).getAnnotationPrivee());
        System.out.println(service.getDossier(nomDossier).getAnnotationPublique());

        System.out.println(service.getDossier(nomDossier).getDocPrincipal());
        System.out.println(service.getDossier(nomDossier).getMessageRetour().getMessage());
    }

    //Verifier le fichier store !!
    private void getCircuit(InterfaceParapheur service) {
        //récupérer le type et sous-type
        GetCircuitRequest maRequeteCircuit = new GetCircuitRequest();
        // Type and subtype here are fixed literals, not the configured nomTypeWS and
        // nomSousTypeWS.
        maRequeteCircuit.setTypeTechnique("Actes");
        maRequeteCircuit.setSousType("Sous-Type Actes");

        //liste de réponse de type .getCircuit
        GetCircuitResponse maReponse = service.getCircuit(maRequeteCircuit);
        //liste d'étapes
        List<EtapeCircuit> maListeEtapesCircuit = maReponse.getEtapeCircuit();

        // Prints each step of the circuit as name, parapheur and first name.
        for (EtapeCircuit g : maListeEtapesCircuit) {
            System.out.println(g.getNom() + " " + g.getParapheur() + " " + g.getPrenom());
        }

    }

    // TODO : Effectuer tests et exceptions
    private void forcerEtape(InterfaceParapheur service, String nomDossier) {
        // The request carries only the folder ID; the service's reply message is printed.
        ForcerEtapeRequest monForcageEtape = new ForcerEtapeRequest();
        monForcageEtape.setDossierID(nomDossier);

        ForcerEtapeResponse maReponseForcage = service.forcerEtape(monForcageEtape);
        System.out.println(maReponseForcage.getMessageRetour().getMessage());

    }

    private void exercerDroitRemord(InterfaceParapheur service, String nomDossier) {
        // Asks the service to apply the right of withdrawal on the folder and prints its reply
        // message.
        ExercerDroitRemordDossierResponse maReponseRemord = service.exercerDroitRemordDossier(nomDossier);
        System.out.println(maReponseRemord.getMessageRetour().getMessage());

    }

    private void telechargerDossierSigne(InterfaceParapheur service, String nomDossier) {
        // Fetches the folder and prints only the content type of its signed main document.
        TypeDoc monTypeDoc = service.getDossier(nomDossier).getSignatureDocPrincipal();
        System.out.println(monTypeDoc.getContentType());

    }

    private void getListeTypes(InterfaceParapheur service) {
        // Passes null as the argument and prints each technical type returned, one per line.
        GetListeTypesResponse maListeReponse = service.getListeTypes(null);

        for (String g : maListeReponse.getTypeTechnique()) {
            System.out.println(g);
        }
    }
}
