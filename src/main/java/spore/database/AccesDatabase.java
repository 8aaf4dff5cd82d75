package spore.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.ResourceBundle;

import spore.modeles.Applications;
import spore.modeles.ScenarioJmeter;
import spore.modeles.Simulation;

/**
 * Classe d'accés à la base de données.
 * Permet de se connecter à la base de données, d'y stocker les données, de sauvegarder ou afficher des scénarii.
 */
public class AccesDatabase {

    protected static Connection conn;
    static Statement instruction;
    static String loginBDD = ResourceBundle.getBundle("config.config").getString("loginBDD");
    static String mdpBDD = ResourceBundle.getBundle("config.config").getString("mdpBDD");
    static String bdd = ResourceBundle.getBundle("config.config").getString("bdd");
    static String tableScenarioParapheur = ResourceBundle.getBundle("config.config").getString("tableScenarioParapheur");
    static String tableScenarioWebrsa = ResourceBundle.getBundle("config.config").getString("tableScenarioWebrsa");
    static String tableSimulation = ResourceBundle.getBundle("config.config").getString("tableSimulation");
    static String tableListScenarios = ResourceBundle.getBundle("config.config").getString("tableListScenarios");
    static String tableListActions = ResourceBundle.getBundle("config.config").getString("tableListActions");
    static String tableAction = ResourceBundle.getBundle("config.config").getString("tableAction");
    static String tableImplique = ResourceBundle.getBundle("config.config").getString("tableImplique");

    public AccesDatabase()
            throws Exception {
        Class.forName("com.mysql.jdbc.Driver");
        conn = DriverManager.getConnection(bdd, loginBDD, mdpBDD);
    }

    public static Connection getConn() {
        return conn;
    }

    /**
     * Sauvegarde les données max de la simulation dans la base de données
     * @param Ram
     * @param Proc
     * @param Bdd
     * @param AccDisk
     * @param BandePassante
     * @param idSimu identifiant de la simulation en cours
     * @throws SQLException
     */
    public void saveMax(Float Ram, Float Proc, Float Bdd, Float AccDisk, Float BandePassante, int idSimu)
            throws SQLException {
        //Créer une nouvelle déclaration SQL
        PreparedStatement instruction = conn.prepareStatement("UPDATE " + tableSimulation
                + " SET Max_RAM_Mo = ?, Max_Processeur = ?, Max_Bande_Passante = ?, Max_BDD = ?, Max_Acces_Disque = ? where id_simulation = ?");
        instruction.setFloat(1, Ram);
        instruction.setFloat(2, Proc);
        instruction.setFloat(3, BandePassante);
        instruction.setFloat(4, Bdd);
        instruction.setFloat(5, AccDisk);
        instruction.setInt(6, idSimu);
        //met à jour la ligne correspond à la simulation
        instruction.execute();
        instruction.close();
    }

    /**
     * Récupère tous les scénarios actifs du parapheur
     * @return ArrayList<ScenarioJmeter> retourne la liste des scénarios actifs
     * @throws SQLException
     */
    public ArrayList<ScenarioJmeter> getListScenarioParapheur()
            throws SQLException {
        //liste qui va contenir tous les scénarios actifs
        ArrayList<ScenarioJmeter> listScena = new ArrayList<ScenarioJmeter>();
        //Créer une nouvelle déclaration SQL
        instruction = conn.createStatement();
        //sélectionne dans la table scenario parapheur tout ce qui est contenu
        ResultSet result = instruction.executeQuery("Select * from " + tableScenarioParapheur);
        while (result.next()) {
            //instanciation d'un scénario jmeter
            ScenarioJmeter scena = new ScenarioJmeter();
            //set en fonction de ce qui est contenu dans la base de données
            scena.setIdScena(result.getInt("id_Scenario"));
            scena.setDescription(result.getString("Description_scenario"));
            scena.setLibelle(result.getString("Libelle_scenario"));
            scena.setPathScenarioJmter(result.getString("pathScenarioJmter"));
            scena.setNbDossiersNecessaires(Integer.parseInt(result.getString("nbDossiersNecessaires")));
            scena.setNbUtilisateurImpliques(Integer.parseInt(result.getString("nbUtilisateurs")));
            scena.setPathLog(result.getString("pathLog"));
            if (result.getInt("IsActif") == 1) {
                scena.setIsActif(true);
                //Ajout du scénario dans la liste
                listScena.add(scena);
            }
            scena.setNameCSV(result.getString("nomCSV"));
            //Créer une nouvelle déclaration SQL
            Statement requeteUsers = conn.createStatement();
            //Sélectionne les utilisateurs impliqués dans le scénario jmeter
            ResultSet resultat = requeteUsers.executeQuery("Select id_user from " + tableImplique + " where id_scenario = " + scena.getIdScena() + ";");
            while (resultat.next()) {
                //ajout de l'utilisateur dans la liste des utilisateurs du scénario
                scena.getUsers().add(resultat.getString("id_user"));
            }
            //fermer le resultSet
            resultat.close();
            requeteUsers.close();

        }
        //fermer l'instruction
        instruction.close();
        //fermer le resultSet
        result.close();
        return listScena;
    }

    /**
     * Récupère tous les scénarios actifs de webrsa
     * @return ArrayList<ScenarioJmeter> retourne la liste des scénarios actifs
     * @throws SQLException
     */
    public ArrayList<ScenarioJmeter> getListScenarioWebrsa()
            throws SQLException {
        //liste qui va contenir tous les scénarios actifs
        ArrayList<ScenarioJmeter> listScena = new ArrayList<ScenarioJmeter>();
        //Créer une nouvelle déclaration SQL
        instruction = conn.createStatement();
        //sélectionne dans la table scenario webrsa tout ce qui est contenu
        ResultSet result = instruction.executeQuery("Select * from " + tableScenarioWebrsa);
        while (result.next()) {
            //instanciation d'un scénario jmeter
            ScenarioJmeter scena = new ScenarioJmeter();
            //set en fonction de ce qui est contenu dans la base de données
            scena.setIdScena(result.getInt("id_Scenario"));
            scena.setDescription(result.getString("Description_scenario"));
            scena.setLibelle(result.getString("Libelle_scenario"));
            scena.setPathScenarioJmter(result.getString("pathScenarioJmter"));
            scena.setNbDossiersNecessaires(Integer.parseInt(result.getString("nbDossiersNecessaires")));
            scena.setNbUtilisateurImpliques(Integer.parseInt(result.getString("nbUtilisateurs")));
            scena.setPathLog(result.getString("pathLog"));
            if (result.getInt("IsActif") == 1) {
                scena.setIsActif(true);
                //Ajout du scénario dans la liste
                listScena.add(scena);
            }
            scena.setNameCSV(result.getString("nomCSV"));
            //Créer une nouvelle déclaration SQL
            Statement requeteUsers = conn.createStatement();
            //Sélectionne les utilisateurs impliqués dans le scénario jmeter
            ResultSet resultat = requeteUsers.executeQuery("Select id_user from " + tableImplique + " where id_scenario = " + scena.getIdScena() + ";");
            while (resultat.next()) {
                //ajout de l'utilisateur dans la liste des utilisateurs du scénario
                scena.getUsers().add(resultat.getString("id_user"));
            }
            //fermer le resultSet
            resultat.close();
            requeteUsers.close();

        }
        //fermer l'instruction
        instruction.close();
        //fermer le resultSet
        result.close();
        return listScena;
    }

    /**
     * Récupère la liste des actions d'un scénario et l'ordre de celles-ci
     * @param idScena identifiant du scénario à afficher
     * @return retourne les informations sous format textuel
     * @throws SQLException
     */
    public String getDetailScenarioParapheur(int idScena)
            throws SQLException {
        String detail = "";
        //Créer une nouvelle déclaration SQL
        instruction = conn.createStatement();
        //sélectionne les actions du scénario passé en paramètre, triées par ordre
        ResultSet result = instruction.executeQuery("Select Libelle_action,ordre_Action from " + tableListActions + " LA join action A on "
                + "LA.id_action = A.id_action where id_scena = " + idScena + " order by ordre_action");

        //pour chaque ligne du resultset
        while (result.next()) {
            //récupérer les informations grâce aux méthodes du resultset
            detail += result.getString("ordre_action") + " - " + result.getString("libelle_action") + "\n";
        }
        //fermer l'instruction
        instruction.close();
        //fermer le resultset
        result.close();
        return detail;
    }

    /**
     * Sauvegarde les données de la simulation dans la base de données
     * @param simu
     * @throws SQLException
     */
    public void saveSimu(Simulation simu)
            throws SQLException {
        //Créer une nouvelle déclaration SQL
        PreparedStatement instruction = conn.prepareStatement("INSERT INTO " + tableSimulation
                + " (nb_utilisateur,description_simulation,max_ram_mo,max_processeur,max_bande_passante,max_bdd,max_acces_disque_lu,max_acces_disque_ecrit,"
                + "conseil_ram_mo,conseil_processeur,conseil_conteneur_servlet,conseil_jvm,conseil_bdd,"
                + "config_conteneur_servlet,config_jvm,config_bdd,config_apache2,config_alfresco,graphique_ram,"
                + "graphique_processeur,graphique_bande_passante,graphique_acces_disque,graphique_bdd,duree_simulation)"
                + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        int i = 1;
        instruction.setInt(i++, simu.getNbUtil());
        instruction.setString(i++, simu.getDescription());
        instruction.setFloat(i++, simu.getMaxRam());
        instruction.setFloat(i++, simu.getMaxProc());
        instruction.setFloat(i++, simu.getMaxBandeP());
        instruction.setFloat(i++, simu.getMaxBDD());
        instruction.setFloat(i++, simu.getMaxAccDiskLu());
        instruction.setFloat(i++, simu.getMaxAccDiskEcrit());
        instruction.setFloat(i++, simu.getConseilRam());
        instruction.setString(i++, simu.getConseilProc());
        instruction.setString(i++, simu.getConseilContServlet());
        instruction.setString(i++, simu.getConseilJVM());
        instruction.setString(i++, simu.getConseilBdd());
        instruction.setString(i++, simu.getConfigContServlet());
        instruction.setString(i++, simu.getConfigJVM());
        instruction.setString(i++, simu.getConfigBdd());
        instruction.setString(i++, simu.getConfigApache2());
        instruction.setString(i++, simu.getConfigAlfresco());
        instruction.setString(i++, simu.getGraphRam());
        instruction.setString(i++, simu.getGraphProc());
        instruction.setString(i++, simu.getGraphBandeP());
        instruction.setString(i++, simu.getGraphAccDisk());
        instruction.setString(i++, simu.getGraphBdd());
        instruction.setString(i++, simu.getDureeSimulation());
        //insère la ligne correspondant à la simulation
        instruction.executeUpdate();
        instruction.close();
    }

    /**
     * Récupère l'id le plus élévé afin de déterminer le max (dernier ajouté)
     * @return le dernier identifiant ajouté pour les simulations
     * @throws SQLException
     */
    public int getLastIdSimu()
            throws SQLException {
        int detail = 0;
        //Créer une nouvelle déclaration SQL
        instruction = conn.createStatement();
        //sélectionne l'identifiant de simulation le plus élevé
        ResultSet result = instruction.executeQuery("Select max(id_Simulation) as maxi from " + tableSimulation);

        //pour chaque ligne du resultset
        while (result.next()) {
            //récupérer les informations grâce aux méthodes du resultset
            detail = result.getInt("maxi");
        }
        //fermer l'instruction
        instruction.close();
        //fermer le resultset
        result.close();
        return detail;
    }

    /**
     * Sauvegarde à dynamiquement la charge de la mémoire vive du serveur dans la base de données
     * @param Ram
     * @param idSimu
     * @throws SQLException
     */
    public void saveRam(Float Ram, int idSimu)
            throws SQLException {
        //Créer une nouvelle déclaration SQL
        PreparedStatement instruction = conn.prepareStatement("UPDATE " + tableSimulation + " SET Max_RAM_Mo = ? where id_Simulation = ?");
        instruction.setFloat(1, Ram);
        instruction.setInt(2, idSimu);
        //met à jour la ligne correspond à la simulation
        instruction.execute();
        instruction.close();
    }

    /**
     * Sauvegarde à dynamiquement la charge du processeur du serveur dans la base de données
     * @param Proc
     * @param idSimu
     * @throws SQLException
     */
    public void saveProc(Float Proc, int idSimu)
            throws SQLException {
        //Créer une nouvelle déclaration SQL
        PreparedStatement instruction = conn.prepareStatement("UPDATE " + tableSimulation + " SET Max_Processeur = ? where id_Simulation = ?");
        instruction.setFloat(1, Proc);
        instruction.setInt(2, idSimu);
        //met à jour la ligne correspond à la simulation
        instruction.execute();
        instruction.close();
    }

    /**
     * Sauvegarde à dynamiquement la bande passante du serveur dans la base de données
     * @param BandePassante
     * @param idSimu
     * @throws SQLException
     */
    public void saveBandepassante(Float BandePassante, int idSimu)
            throws SQLException {
        PreparedStatement instruction = conn.prepareStatement("UPDATE " + tableSimulation + " SET Max_Bande_Passante = ? where id_Simulation = ?");
        instruction.setFloat(1, BandePassante);
        instruction.setInt(2, idSimu);
        //met à jour la ligne correspond à la simulation
        instruction.execute();
        instruction.close();
    }

    /**
     * Sauvegarde à dynamiquement la charge de la base de données dans la base de données (méta base ayez pas peur)
     * @param Bdd
     * @param idSimu
     * @throws SQLException
     */
    public void saveBdd(Float Bdd, int idSimu)
            throws SQLException {
        //Créer une nouvelle déclaration SQL
        PreparedStatement instruction = conn.prepareStatement("UPDATE " + tableSimulation + " SET Max_BDD = ? where id_Simulation = ?");
        instruction.setFloat(1, Bdd);
        instruction.setInt(2, idSimu);
        //met à jour la ligne correspond à la simulation
        instruction.execute();
        instruction.close();
    }

    /**
     * Sauvegarde à dynamiquement la charge du disque du serveur dans la base de données
     * @param AccDisk
     * @param idSimu
     * @throws SQLException
     */
    public void saveAccDisk(Float AccDisk, int idSimu)
            throws SQLException {
        //Créer une nouvelle déclaration SQL
        PreparedStatement instruction = conn.prepareStatement("UPDATE " + tableSimulation + " SET Max_Acces_Disque = ? where id_Simulation = ?");
        instruction.setFloat(1, AccDisk);
        instruction.setInt(2, idSimu);
        //met à jour la ligne correspond à la simulation
        instruction.execute();
        instruction.close();
    }

    /**
     * récupère l'id du dernier scénario ajouté
     * afin de déterminer l'id du prochain scénario
     * @param appli
     * @return l'id du dernier scénario ajouté
     * @throws SQLException
     */
    public static int getLastIdScenario(Applications appli)
            throws SQLException {
        int detail = 0;
        //Créer une nouvelle déclaration SQL
        instruction = conn.createStatement();
        //sélectionne l'identifiant de scénario le plus élevé dans la table de l'application
        ResultSet result;
        if (appli == Applications.PARAPHEUR) {
            result = instruction.executeQuery("Select max(id_scenario) as maxi from " + tableScenarioParapheur);
        } else {
            result = instruction.executeQuery("Select max(id_scenario) as maxi from " + tableScenarioWebrsa);
        }

        //pour chaque ligne du resultset
        while (result.next()) {
            //récupérer les informations grâce aux méthodes du resultset
            detail = result.getInt("maxi");
        }
        //fermer l'instruction
        instruction.close();
        //fermer le resultset
        result.close();
        return detail;
    }

    /**
     * récupère l'id de l'action de test à partir de son libéllé
     * @param libelle
     * @return l'id de l'action de test
     * @throws SQLException
     */
    public static int getIdAction(String libelle)
            throws SQLException {
        int idAction = 0;
        //Créer une nouvelle déclaration SQL
        PreparedStatement requete = conn.prepareStatement("Select id_action as id from " + tableAction + " where Libelle_action = ?; ");
        requete.setString(1, libelle);
        //sélectionne l'identifiant de l'action portant ce libellé
        ResultSet result = requete.executeQuery();

        //pour chaque ligne du resultset
        while (result.next()) {
            //récupérer les informations grâce aux méthodes du resultset
            idAction = result.getInt("id");
        }
        //fermer l'instruction
        requete.close();
        //fermer le resultset
        result.close();
        return idAction;
    }

    /**
     * Correspond à la sauvegarde d'un scénario
     * @param appli
     * @param libelleScenar
     * @param descScena
     * @param pathScenar
     * @param nbDossiersNecessaires
     * @param nbUtilisateursImpliques
     * @param mesActions
     * @param mesUsers
     * @throws SQLException
     */
    public static void saveScenario(Applications appli, String libelleScenar, String descScena, String pathScenar, int nbDossiersNecessaires, int nbUtilisateursImpliques, ArrayList<String> mesActions, ArrayList<String> mesUsers)
            throws SQLException {
        String pathLog = pathScenar.substring(pathScenar.lastIndexOf("/"), pathScenar.lastIndexOf(".")) + ".txt";
        String csv = pathScenar.substring(pathScenar.lastIndexOf("/"), pathScenar.lastIndexOf(".")) + ".csv";
        // Les actions et les utilisateurs des deux applications partagent leurs tables : l'identifiant
        // suit le plus grand des deux tables de scénarios
        int idScenar = Math.max(getLastIdScenario(Applications.PARAPHEUR), getLastIdScenario(Applications.WEBRSA)) + 1;
        PreparedStatement instruction;
        if (appli == Applications.PARAPHEUR) {
            instruction = conn.prepareStatement("INSERT INTO " + tableScenarioParapheur + " values(?, ?, ?, ?, ?, ?, '1', ?, ?);");
        } else {
            instruction = conn.prepareStatement("INSERT INTO " + tableScenarioWebrsa + " values(?, ?, ?, ?, ?, ?, '1', ?, ?);");
        }
        instruction.setInt(1, idScenar);
        instruction.setString(2, libelleScenar);
        instruction.setString(3, descScena);
        instruction.setString(4, pathScenar);
        instruction.setInt(5, nbDossiersNecessaires);
        instruction.setInt(6, nbUtilisateursImpliques);
        instruction.setString(7, csv);
        instruction.setString(8, pathLog);
        instruction.execute();
        instruction.close();

        for (int i = 0; i < mesActions.size(); i++) {
            int idAction = getIdAction(mesActions.get(i));
            PreparedStatement requete = conn.prepareStatement("INSERT INTO " + tableListActions + " values(?, ?, ?);");
            requete.setInt(1, idScenar);
            requete.setInt(2, idAction);
            requete.setInt(3, i + 1);
            requete.execute();
            requete.close();
        }
        for (int i = 0; i < mesUsers.size(); i++) {
            PreparedStatement requete = conn.prepareStatement("INSERT INTO " + tableImplique + " values('" + idScenar + "', ?, '" + (i + 1) + "');");
            requete.setString(1, mesUsers.get(i));
            requete.execute();
            requete.close();
        }
    }

    /**
     * Récupère la liste des actions de l'application
     * @param appli
     * @return ArrayList<String>
     * @throws SQLException
     */
    public ArrayList<String> getListActions(String appli)
            throws SQLException {
        ArrayList<String> listActions = new ArrayList<String>();
        //Créer une nouvelle déclaration SQL
        PreparedStatement requete = conn.prepareStatement("Select * from " + tableAction + " WHERE appli LIKE ?;");
        requete.setString(1, appli);
        //sélectionne les actions de l'application passée en paramètre
        ResultSet result = requete.executeQuery();

        //pour chaque ligne du resultset
        while (result.next()) {
            //récupérer les informations grâce aux méthodes du resultset
            listActions.add(result.getString("Libelle_action"));
        }
        //fermer l'instruction
        requete.close();
        //fermer le resultset
        result.close();
        return listActions;
    }

    /**
     * Récupère la liste des utilisateurs du scénario
     * @param id_scenar
     * @param appli
     * @return ArrayList<String>
     * @throws SQLException
     */
    public ArrayList<String> getListUsersScenario(int id_scenar, String appli)
            throws SQLException {
        ArrayList<String> listUsers = new ArrayList<String>();
        //Créer une nouvelle déclaration SQL
        PreparedStatement requete = conn.prepareStatement("Select * from " + tableImplique + " WHERE id_scenario = ? order by ordre;");
        requete.setInt(1, id_scenar);
        //sélectionne les utilisateurs impliqués dans le scénario passé en paramètre, dont l'identifiant
        //n'appartient qu'à une application
        ResultSet result = requete.executeQuery();


        //pour chaque ligne du resultset
        while (result.next()) {
            //récupérer les informations grâce aux méthodes du resultset
            listUsers.add(Integer.parseInt(result.getString("ordre")) - 1, result.getString("id_user"));
        }
        //fermer l'instruction
        requete.close();
        //fermer le resultset
        result.close();
        return listUsers;
    }
}
