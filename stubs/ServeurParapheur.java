/*
 * DOUBLURE (stand-in) du serveur I-Parapheur / WebRSA que Spore met en charge. Ce n'est pas le
 * vrai serveur : un petit serveur HTTPS (port 443 par défaut) qui garde en mémoire ce que les
 * plans JMeter de stubs/plans et les WebServices lui envoient, et écrit une ligne par requête.
 *  - /api/<collection> (POST) : ajoute chaque ligne du corps à la collection (utilisateurs,
 *    parapheurs, secretaires, circuits, parapheurAdmin) ; /api/dossiers crée un dossier,
 *    /api/dossiersRejetes crée un dossier puis le rejette ; DELETE /api/dossiers retire le plus
 *    ancien dossier ; GET /api/etat donne les effectifs, GET /api/dossiers les dossiers.
 *  - /ws-iparapheur : le service SOAP du parapheur (spore.webservices.InterfaceParapheur),
 *    derrière une authentification BASIC (loginUserWebServices / mdpUserWebService).
 * Lancement : stubs/demarrer.sh (java -cp <classes et dépendances de Spore> stubs/ServeurParapheur.java
 *             <keystore PKCS12> <mot de passe> [port]).
 */

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import javax.jws.WebService;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.ws.Endpoint;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import spore.webservices.CreerDossierRequest;
import spore.webservices.CreerDossierResponse;
import spore.webservices.EffacerDossierRejeteResponse;
import spore.webservices.EtapeCircuit;
import spore.webservices.ExercerDroitRemordDossierResponse;
import spore.webservices.ForcerEtapeRequest;
import spore.webservices.ForcerEtapeResponse;
import spore.webservices.GetCircuitRequest;
import spore.webservices.GetCircuitResponse;
import spore.webservices.GetDossierResponse;
import spore.webservices.GetHistoDossierResponse;
import spore.webservices.GetListeSousTypesResponse;
import spore.webservices.GetListeTypesResponse;
import spore.webservices.InterfaceParapheur;
import spore.webservices.LogDossier;
import spore.webservices.MessageRetour;
import spore.webservices.TypeDoc;

public class ServeurParapheur {

    static final String[] COLLECTIONS = { "utilisateurs", "parapheurs", "secretaires", "circuits", "parapheurAdmin" };
    static final Map<String, List<String>> collections = new LinkedHashMap<>();
    /** Dossiers par identifiant, dans l'ordre de création */
    static final Map<String, Dossier> dossiers = new LinkedHashMap<>();

    /** Un dossier du parapheur et son historique */
    static class Dossier {
        String id, type, sousType, annotationPublique, annotationPrivee, emailEmetteur, statut;
        spore.webservices.Visibilite visibilite;
        TypeDoc document;
        List<LogDossier> historique = new ArrayList<>();

        Dossier(String id) {
            this.id = id;
        }

        void journaliser(String nom, String statut, String annotation) {
            this.statut = statut;
            LogDossier log = new LogDossier();
            log.setNom(nom);
            log.setStatus(statut);
            log.setAccessible("OK");
            log.setAnnotation(annotation);
            historique.add(log);
        }
    }

    public static void main(String[] args) throws Exception {
        for (String c : COLLECTIONS) {
            collections.put(c, new ArrayList<>());
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            ks.load(in, args[1].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, args[1].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer serveur = HttpsServer.create(new InetSocketAddress(args.length > 2 ? Integer.parseInt(args[2]) : 443), 0);
        serveur.setHttpsConfigurator(new HttpsConfigurator(ssl));
        serveur.setExecutor(Executors.newCachedThreadPool());

        HttpContext api = serveur.createContext("/api/", ServeurParapheur::traiterApi);
        api.getFilters().add(journal());

        ResourceBundle config = ResourceBundle.getBundle("config.config");
        String login = config.getString("loginUserWebServices");
        String mdp = config.getString("mdpUserWebService");
        HttpContext ws = serveur.createContext("/ws-iparapheur");
        ws.getFilters().add(journal());
        ws.setAuthenticator(new BasicAuthenticator("iparapheur") {
            @Override
            public boolean checkCredentials(String utilisateur, String motDePasse) {
                return login.equals(utilisateur) && mdp.equals(motDePasse);
            }
        });
        Endpoint.create(new ServiceParapheur()).publish(ws);
        serveur.start();
        System.out.println("Serveur parapheur (doublure) à l'écoute sur le port " + serveur.getAddress().getPort());
    }

    /** Une ligne de journal par requête traitée */
    static Filter journal() {
        return new Filter() {
            @Override
            public void doFilter(HttpExchange echange, Chain suite) throws IOException {
                suite.doFilter(echange);
                System.out.println(LocalDateTime.now() + " " + echange.getRequestMethod() + " "
                        + echange.getRequestURI() + " " + echange.getResponseCode());
            }

            @Override
            public String description() {
                return "journal";
            }
        };
    }

    static void traiterApi(HttpExchange echange) throws IOException {
        String nom = echange.getRequestURI().getPath().substring("/api/".length());
        String methode = echange.getRequestMethod();
        String corps = new String(echange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder reponse = new StringBuilder();
        int code = 200;
        synchronized (dossiers) {
            if (methode.equals("GET") && nom.equals("etat")) {
                for (Map.Entry<String, List<String>> c : collections.entrySet()) {
                    reponse.append(c.getKey()).append('=').append(c.getValue().size()).append('\n');
                }
                reponse.append("dossiers=").append(dossiers.size()).append('\n');
            } else if (methode.equals("GET") && nom.equals("dossiers")) {
                for (Dossier d : dossiers.values()) {
                    reponse.append(d.id).append(';').append(d.statut).append('\n');
                }
            } else if (methode.equals("DELETE") && nom.equals("dossiers")) {
                Iterator<String> ids = dossiers.keySet().iterator();
                if (ids.hasNext()) {
                    reponse.append(ids.next());
                    ids.remove();
                } else {
                    code = 404;
                }
            } else if (methode.equals("POST") && (nom.equals("dossiers") || nom.equals("dossiersRejetes"))) {
                for (String ligne : corps.split("\n")) {
                    if (!ligne.isBlank()) {
                        Dossier d = new Dossier(ligne.split(",")[0].trim());
                        d.journaliser("Création", "NonLu", ligne.trim());
                        if (nom.equals("dossiersRejetes")) {
                            d.journaliser("Rejet", "RejetVisa", "Rejeté");
                        }
                        dossiers.put(d.id, d);
                    }
                }
                code = 201;
            } else if (methode.equals("POST") && collections.containsKey(nom)) {
                for (String ligne : corps.split("\n")) {
                    if (!ligne.isBlank()) {
                        collections.get(nom).add(ligne.trim());
                    }
                }
                code = 201;
            } else {
                code = 404;
            }
        }
        byte[] octets = reponse.toString().getBytes(StandardCharsets.UTF_8);
        echange.sendResponseHeaders(code, octets.length == 0 ? -1 : octets.length);
        if (octets.length > 0) {
            try (OutputStream out = echange.getResponseBody()) {
                out.write(octets);
            }
        }
        echange.close();
    }

    static MessageRetour message(String texte) {
        MessageRetour m = new MessageRetour();
        m.setMessage(texte);
        return m;
    }

    /** Circuits des WebServices, "nom,type,sous-type", découpés en leurs trois champs */
    static List<String[]> circuitsWS() {
        List<String[]> circuits = new ArrayList<>();
        synchronized (dossiers) {
            for (String c : collections.get("circuits")) {
                String[] champs = c.split(",");
                if (champs.length == 3) {
                    circuits.add(champs);
                }
            }
        }
        return circuits;
    }

    /** Vrai si un circuit a été créé pour ce type et ce sous-type */
    static boolean circuitExiste(String type, String sousType) {
        for (String[] c : circuitsWS()) {
            if (c[1].equals(type) && (sousType == null || c[2].equals(sousType))) {
                return true;
            }
        }
        return false;
    }

    @WebService(endpointInterface = "spore.webservices.InterfaceParapheur", serviceName = "InterfaceParapheurService",
            portName = "InterfaceParapheurSoap11", targetNamespace = "http://www.adullact.org/spring-ws/iparapheur/1.0")
    public static class ServiceParapheur implements InterfaceParapheur {

        public CreerDossierResponse creerDossier(CreerDossierRequest requete) {
            CreerDossierResponse reponse = new CreerDossierResponse();
            reponse.setDossierID(requete.getDossierID());
            synchronized (dossiers) {
                if (!circuitExiste(requete.getTypeTechnique(), requete.getSousType())) {
                    reponse.setMessageRetour(message("KO : aucun circuit pour " + requete.getTypeTechnique() + "/" + requete.getSousType()));
                } else if (dossiers.containsKey(requete.getDossierID())) {
                    reponse.setMessageRetour(message("KO : le dossier " + requete.getDossierID() + " existe déjà"));
                } else {
                    Dossier d = new Dossier(requete.getDossierID());
                    d.type = requete.getTypeTechnique();
                    d.sousType = requete.getSousType();
                    d.annotationPublique = requete.getAnnotationPublique();
                    d.annotationPrivee = requete.getAnnotationPrivee();
                    d.emailEmetteur = requete.getEmailEmetteur();
                    d.visibilite = requete.getVisibilite();
                    d.document = requete.getDocumentPrincipal();
                    d.journaliser("Création", "NonLu", requete.getAnnotationPublique());
                    dossiers.put(d.id, d);
                    reponse.setMessageRetour(message("OK : dossier " + d.id + " créé"));
                }
            }
            return reponse;
        }

        public GetHistoDossierResponse getHistoDossier(String id) {
            GetHistoDossierResponse reponse = new GetHistoDossierResponse();
            synchronized (dossiers) {
                Dossier d = dossiers.get(id);
                if (d == null) {
                    reponse.setMessageRetour(message("KO : dossier " + id + " introuvable"));
                } else {
                    reponse.getLogDossier().addAll(d.historique);
                    reponse.setMessageRetour(message("OK"));
                }
            }
            return reponse;
        }

        public EffacerDossierRejeteResponse effacerDossierRejete(String id) {
            EffacerDossierRejeteResponse reponse = new EffacerDossierRejeteResponse();
            synchronized (dossiers) {
                Dossier d = dossiers.get(id);
                if (d == null || !"RejetVisa".equals(d.statut)) {
                    reponse.setMessageRetour(message("KO : " + id + " n'est pas un dossier rejeté"));
                } else {
                    dossiers.remove(id);
                    reponse.setMessageRetour(message("OK : dossier " + id + " effacé"));
                }
            }
            return reponse;
        }

        public GetListeTypesResponse getListeTypes(String requete) {
            GetListeTypesResponse reponse = new GetListeTypesResponse();
            TreeSet<String> types = new TreeSet<>();
            for (String[] c : circuitsWS()) {
                types.add(c[1]);
            }
            reponse.getTypeTechnique().addAll(types);
            return reponse;
        }

        public GetListeSousTypesResponse getListeSousTypes(String type) {
            GetListeSousTypesResponse reponse = new GetListeSousTypesResponse();
            TreeSet<String> sousTypes = new TreeSet<>();
            for (String[] c : circuitsWS()) {
                if (c[1].equals(type)) {
                    sousTypes.add(c[2]);
                }
            }
            reponse.getSousType().addAll(sousTypes);
            return reponse;
        }

        public GetDossierResponse getDossier(String id) {
            GetDossierResponse reponse = new GetDossierResponse();
            synchronized (dossiers) {
                Dossier d = dossiers.get(id);
                if (d == null) {
                    reponse.setMessageRetour(message("KO : dossier " + id + " introuvable"));
                } else {
                    reponse.setEmailEmetteur(d.emailEmetteur);
                    reponse.setVisibilite(d.visibilite);
                    reponse.setAnnotationPublique(d.annotationPublique);
                    reponse.setAnnotationPrivee(d.annotationPrivee);
                    reponse.setDocPrincipal(d.document);
                    reponse.setMessageRetour(message("OK"));
                }
            }
            return reponse;
        }

        public GetCircuitResponse getCircuit(GetCircuitRequest requete) {
            GetCircuitResponse reponse = new GetCircuitResponse();
            for (String[] c : circuitsWS()) {
                // The stub matches only the type technique and ignores the request's sous-type, so
                // every circuit created for that type adds a step, with its name as the parapheur.
                // The I-Parapheur service instead returns the circuit of the given type and
                // sous-type.
                if (c[1].equals(requete.getTypeTechnique())) {
                    EtapeCircuit etape = new EtapeCircuit();
                    etape.setParapheur(c[0]);
                    reponse.getEtapeCircuit().add(etape);
                }
            }
            return reponse;
        }

        public ForcerEtapeResponse forcerEtape(ForcerEtapeRequest requete) {
            ForcerEtapeResponse reponse = new ForcerEtapeResponse();
            reponse.setMessageRetour(changerStatut(requete.getDossierID(), "Étape forcée", "Vise"));
            return reponse;
        }

        public ExercerDroitRemordDossierResponse exercerDroitRemordDossier(String id) {
            ExercerDroitRemordDossierResponse reponse = new ExercerDroitRemordDossierResponse();
            reponse.setMessageRetour(changerStatut(id, "Droit de remords", "NonLu"));
            return reponse;
        }

        private MessageRetour changerStatut(String id, String action, String statut) {
            synchronized (dossiers) {
                Dossier d = dossiers.get(id);
                if (d == null) {
                    return message("KO : dossier " + id + " introuvable");
                }
                d.journaliser(action, statut, null);
                return message("OK");
            }
        }
    }
}
