/*
 * DOUBLURE (stand-in) de la sonde installée sur le serveur testé. Ce n'est pas la vraie sonde :
 * un serveur TCP (port portSonde de config/config.properties, ou le premier argument) qui lit une
 * commande par connexion et relève, une fois par seconde, les mesures réelles de cette machine :
 *   bddMySQL / bddPostgres     base surveillée (Questions de MariaDB, ou transactions validées de PostgreSQL,
 *                              lues par psql sous l'utilisateur système postgres : la sonde tourne en root)
 *   start / startParapheur     oublie les anciens relevés puis relève chaque seconde
 *   stop                       arrête les relevés
 *   getReleveRam, getReleveProc, getReleveBdd, getReleveBp, getReleveDiskLu, getReleveDiskEcrit
 *                              renvoie les relevés, un nombre par ligne, puis ferme la connexion
 * Unités attendues par spore.database.Donnes : RAM utilisée en Ko, processeur inoccupé en %,
 * requêtes cumulées de la base, débit réseau en Mb/s, Ko lus et écrits sur disque cumulés.
 * Lancement : stubs/demarrer.sh (java -cp <classes et dépendances de Spore> stubs/Sonde.java).
 */

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Stream;

public class Sonde {

    static final String[] RELEVES = { "Ram", "Proc", "Bdd", "Bp", "DiskLu", "DiskEcrit" };
    static final Map<String, List<Float>> releves = new LinkedHashMap<>();
    static final ResourceBundle config = ResourceBundle.getBundle("config.config");
    static volatile String bdd = "MySQL";
    static Thread releveur;

    public static void main(String[] args) throws Exception {
        for (String r : RELEVES) {
            releves.put(r, new ArrayList<>());
        }
        int port = Integer.parseInt(args.length > 0 ? args[0] : config.getString("portSonde"));
        try (ServerSocket serveur = new ServerSocket(port)) {
            System.out.println("Sonde (doublure) à l'écoute sur le port " + port);
            while (true) {
                try (Socket client = serveur.accept()) {
                    String commande = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                    System.out.println("commande : " + commande);
                    if (commande != null) {
                        traiter(commande.trim(), new PrintWriter(client.getOutputStream(), true));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static synchronized void traiter(String commande, PrintWriter sortie) {
        if (commande.startsWith("bdd")) {
            bdd = commande.substring(3);
        } else if (commande.equals("start") || commande.equals("startParapheur")) {
            arreter();
            releves.values().forEach(List::clear);
            releveur = new Thread(Sonde::relever);
            releveur.start();
        } else if (commande.equals("stop")) {
            arreter();
        } else if (commande.startsWith("getReleve") && releves.containsKey(commande.substring(9))) {
            for (Float f : releves.get(commande.substring(9))) {
                sortie.println(f);
            }
        }
    }

    /** Arrête le releveur sans l'attendre : il peut attendre ce verrou, qu'il lâchera sans rien relever */
    static void arreter() {
        if (releveur != null) {
            releveur.interrupt();
            releveur = null;
        }
    }

    /** Un relevé de chaque mesure par seconde, jusqu'à l'arrêt */
    static void relever() {
        long[] cpu = cpu();
        long reseau = octetsReseau();
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            try {
                long[] cpu2 = cpu();
                long reseau2 = octetsReseau();
                long[] disque = secteursDisque();
                Float requetes = requetesBdd();
                synchronized (Sonde.class) {
                    if (releveur != Thread.currentThread()) {
                        return;
                    }
                    releves.get("Ram").add((float) ramUtiliseeKo());
                    releves.get("Proc").add(100f * (cpu2[1] - cpu[1]) / Math.max(1, cpu2[0] - cpu[0]));
                    if (requetes != null) {
                        releves.get("Bdd").add(requetes);
                    }
                    releves.get("Bp").add((reseau2 - reseau) * 8f / 1_000_000f);
                    releves.get("DiskLu").add(disque[0] / 2f);
                    releves.get("DiskEcrit").add(disque[1] / 2f);
                }
                cpu = cpu2;
                reseau = reseau2;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static long ramUtiliseeKo() throws Exception {
        long total = 0, disponible = 0;
        for (String l : Files.readAllLines(Path.of("/proc/meminfo"))) {
            String[] c = l.split("\\s+");
            if (c[0].equals("MemTotal:")) total = Long.parseLong(c[1]);
            if (c[0].equals("MemAvailable:")) disponible = Long.parseLong(c[1]);
        }
        return total - disponible;
    }

    /** Temps processeur total et inoccupé (idle + iowait), en jiffies */
    static long[] cpu() {
        try {
            String[] c = Files.readAllLines(Path.of("/proc/stat")).get(0).trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < c.length; i++) total += Long.parseLong(c[i]);
            return new long[] { total, Long.parseLong(c[4]) + Long.parseLong(c[5]) };
        } catch (Exception e) {
            return new long[] { 0, 0 };
        }
    }

    /** Octets reçus et émis sur toutes les interfaces */
    static long octetsReseau() {
        long octets = 0;
        try {
            for (String l : Files.readAllLines(Path.of("/proc/net/dev"))) {
                if (l.contains(":")) {
                    String[] c = l.substring(l.indexOf(':') + 1).trim().split("\\s+");
                    octets += Long.parseLong(c[0]) + Long.parseLong(c[8]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return octets;
    }

    /** Secteurs (512 octets) lus et écrits depuis le démarrage sur les disques */
    static long[] secteursDisque() throws Exception {
        long[] secteurs = new long[2];
        try (Stream<Path> disques = Files.list(Path.of("/sys/block"))) {
            for (Path p : (Iterable<Path>) disques::iterator) {
                String nom = p.getFileName().toString();
                if (nom.startsWith("loop") || nom.startsWith("ram") || !Files.exists(p.resolve("stat"))) continue;
                String[] c = Files.readString(p.resolve("stat")).trim().split("\\s+");
                secteurs[0] += Long.parseLong(c[2]);
                secteurs[1] += Long.parseLong(c[6]);
            }
        }
        return secteurs;
    }

    /** Requêtes cumulées de la base surveillée, ou null si elle ne répond pas */
    static Float requetesBdd() {
        try {
            if (bdd.equals("Postgres")) {
                Process p = new ProcessBuilder("runuser", "-u", "postgres", "--", "psql", "-tAc", "select sum(xact_commit) from pg_stat_database").start();
                String sortie = new String(p.getInputStream().readAllBytes()).trim();
                return p.waitFor() == 0 ? Float.valueOf(sortie) : null;
            }
            try (Connection c = DriverManager.getConnection(config.getString("bdd"), config.getString("loginBDD"), config.getString("mdpBDD"));
                 ResultSet r = c.createStatement().executeQuery("SHOW GLOBAL STATUS LIKE 'Questions'")) {
                return r.next() ? Float.valueOf(r.getString(2)) : null;
            }
        } catch (Exception e) {
            System.out.println("base " + bdd + " injoignable : " + e.getMessage());
            return null;
        }
    }
}
