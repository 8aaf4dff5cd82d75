package spore.scenarios;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;
import java.util.ResourceBundle;

import spore.modeles.Applications;
import spore.modeles.ScenarioJmeter;

/**
 * Writes the input files used by the load scenarios. Each method opens the shared static writer on
 * its target path and closes it at the end. Opening the writer empties any existing file.
 */
public class GenererFichierDonnes {

    /**
     * Keys are read from config.config when the class is initialised. A missing key throws
     * MissingResourceException, and the class cannot be used.
     */
    static String pathNomDossiersParapheur = ResourceBundle.getBundle("config.config").getString("pathNomDossiersParapheur");
    static String pathNomDossiersWebrsa = ResourceBundle.getBundle("config.config").getString("pathNomDossiersWebrsa");
    static String pathCreationUtilisateurs = ResourceBundle.getBundle("config.config").getString("pathCreationUtilisateurs");
    static String pathUtilisateursScenarios = ResourceBundle.getBundle("config.config").getString("pathUtilisateursScenarios");
    static String pathSecretaire = ResourceBundle.getBundle("config.config").getString("pathSecretaire");
    static String pathCSV = ResourceBundle.getBundle("config.config").getString("pathCSV");
    private static String prexifeUser = ResourceBundle.getBundle("config.config").getString("prexifeUser");
    private static String prexifeSecretaire = ResourceBundle.getBundle("config.config").getString("prexifeSecretaire");
    private static String suffixeMail = ResourceBundle.getBundle("config.config").getString("suffixeMail");
    static PrintWriter ecrivain;

    /**
     * Genere le fichier contenant les noms de dossiers a mettre dans le
     * parapheur
     *
     * @param nb Nombre de lignes a generer
     */
    public static void genererNomDossierParapheur(int nb) throws IOException, InterruptedException {
        ecrivain = new PrintWriter(new BufferedWriter(new FileWriter(new File(pathNomDossiersParapheur))));

        for (int i = 0; i < nb; i++) {
            Random ran = new Random();

            // Values range from 0 to 9999 and can repeat across lines.
            int nomDossier = ran.nextInt(10000);
            ecrivain.println(Integer.toString(nomDossier));

        }
        ecrivain.close();
    }

    /**
     * Genere le fichier contenant les noms de dossiers a mettre dans webrsa
     *
     * @param nb Nombre de lignes a generer
     */
    public static void genererNomDossierWebrsa(int nb) throws IOException, InterruptedException {
        ecrivain = new PrintWriter(new BufferedWriter(new FileWriter(new File(pathNomDossiersWebrsa))));
        String nomDossier = "";

        for (int i = 0; i < nb; i++) {
            nomDossier = "";
            // Each name is 11 characters long, and nextInt(9) makes every digit 0 to 8.
            for (int j = 0; j < 11; j++) {
                Random ran = new Random();
                int chiffre = ran.nextInt(9);
                nomDossier += chiffre;
            }
            ecrivain.println(nomDossier);
        }
        ecrivain.close();
    }

    /**
     * Efface les premieres lignes du fichier, pour le reutiliser
     *
     * @param nbLignesAEffacer nombre de lignes a effacer
     * @throws IOException
     */
    public static void effacerNomDossier(int nbLignesAEffacer, Applications appli) throws IOException {
        String fichier;
        if (appli == Applications.PARAPHEUR) {
            fichier = pathNomDossiersParapheur;
        } else {
            fichier = pathNomDossiersWebrsa;
        }
        // The whole file is read and closed before it is reopened for writing, because FileWriter
        // empties the file when it opens it.
        FileReader nomDossierFile = new FileReader(fichier);
        ArrayList<String> nomsDossiers = new ArrayList<>();

        //on stocke le contenu du fichier dans une liste
        BufferedReader buff = new BufferedReader(nomDossierFile);
        String line;
        while ((line = buff.readLine()) != null) {
            nomsDossiers.add(line);
        }
        buff.close();
        nomDossierFile.close();

        //On efface le nombre de lignes parametre
        for (int i = 0; i < nbLignesAEffacer; i++) {
            // Asking to remove more lines than the file holds throws IndexOutOfBoundsException.
            // This happens before the rewrite, so the file is left as it was.
            nomsDossiers.remove(0);
        }
        //on ecrit dans le fichier les valeurs de la liste
        //On efface le contenu du gichier
        ecrivain = new PrintWriter(new BufferedWriter(new FileWriter(new File(fichier))));
        for (int i = 0; i < nomsDossiers.size(); i++) {
            ecrivain.println(nomsDossiers.get(i));
        }
        ecrivain.close();
    }

    /**
     * Genere les utilisateurs utilises pendant la simulation
     *
     * @param nbUtilImpliques Nombre d'utilisateurs impliques dans la chaine
     * @param nbOccurenceSimultane Nombre de chaine de meme utilisateurs qui
     * fonctionnent en meme temps
     * @throws IOException
     */
    public static void genererUtilisateurs(int nbUtilImpliques, int nbOccurenceSimultane) throws IOException {
        // Produces nbOccurenceSimultane times nbUtilImpliques lines of "name,mail".
        ecrivain = new PrintWriter(new BufferedWriter(new FileWriter(new File(pathCreationUtilisateurs))));

        //la premiere boucle correspond au nombre d'occurence qui fonctionnent en meme temps
        for (int j = 0; j < nbOccurenceSimultane; j++) {
            //la seconde boucle correspond au nombre d'utilisateurs impliquees dans la chaine de visa
            for (int i = 0; i < nbUtilImpliques; i++) {
                // The numbers are appended as text, not added: with j = 1 and i = 2 the name is
                // the prefix followed by "12".
                String nomUser = prexifeUser + j + i;
                String mailUser = nomUser + suffixeMail;

                ecrivain.println(nomUser + "," + mailUser);
            }
        }
        ecrivain.close();
    }

    /**
     * Genere les fichiers csv necessaires pour la simulation
     *
     * @param scenar le scenario de la simulation
     * @throws IOException
     */
    public static void genererUtilisateursSimulation(ScenarioJmeter scenar) throws IOException {
        // pathCSV and the CSV name are joined with no separator, so pathCSV must end with one.
        ecrivain = new PrintWriter(new BufferedWriter(new FileWriter(new File(pathCSV + scenar.getNameCSV()))));

        // The block of getNbUtilisateursSimultane rows is written again for each needed dossier.
        // The row indexes restart at 0 in every block.
        for (int k = 0; k < scenar.getNbDossiersNecessaires(); k++) {
            for (int i = 0; i < scenar.getNbUtilisateursSimultane(); i++) {
                String donnees = Integer.toString(i);
                for (int j = 0; j < scenar.getUsers().size(); j++) {
                    // Every "_" in a user template becomes the row index. With templates "a_" and
                    // "b_" and i = 3, the line is "3,a3,b3".
                    donnees = donnees + "," + scenar.getUsers().get(j).replace("_", Integer.toString(i));
                }
                ecrivain.println(donnees);
            }
        }
        ecrivain.close();
    }

    /**
     * Genere les paraphes des secretaires necessaires pour la simulation
     *
     * @param nbUtilSimu Nombre d'utilisateurs total ayant une secretaire
     * @throws IOException
     */
    public static void genererSecretaire(int nbUtilSimu) throws IOException {
        ecrivain = new PrintWriter(new BufferedWriter(new FileWriter(new File(pathSecretaire))));

        for (int i = 0; i < nbUtilSimu; i++) {
            // The digits are appended as text. For i = 4, the secretary is prexifeSecretaire plus
            // "40" and the paraphed user is prexifeUser plus "41".
            String nomSecretaire = prexifeSecretaire + i + 0;//0 indique que c'est la toute premiere iteration
            String mailSecretaire = nomSecretaire + suffixeMail;

            // Line format: secretary name, secretary mail, "paraph " followed by the user name,
            // then the user name alone.
            ecrivain.println(nomSecretaire + "," + mailSecretaire + ","
                    + "paraph " + prexifeUser + i + 1 + ","
                    + prexifeUser + i + 1);//1 indique que l'on vient de la premiere iteration
        }
        ecrivain.close();
    }

    /**
     * Writes each list entry on its own line and replaces any existing file at pathFichier. An
     * empty list leaves an empty file.
     */
    public static void genererFichierGenerique(String pathFichier, ArrayList<String> donnees) throws IOException {
        ecrivain = new PrintWriter(new BufferedWriter(new FileWriter(new File(pathFichier))));

        for (int i = 0; i < donnees.size(); i++) {
            ecrivain.println(donnees.get(i));
        }

        ecrivain.close();
    }
}
