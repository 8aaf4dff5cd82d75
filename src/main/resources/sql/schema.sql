-- Schéma MariaDB de Spore : scénarios, actions, utilisateurs impliqués et simulations.
-- Les noms des tables sont ceux des clés table* de config/config.properties.
CREATE DATABASE IF NOT EXISTS spore CHARACTER SET utf8mb4;
USE spore;

-- Colonnes dans l'ordre des INSERT de AccesDatabase.saveScenario
CREATE TABLE IF NOT EXISTS scenario_parapheur (
    id_scenario INT NOT NULL PRIMARY KEY,
    Libelle_scenario VARCHAR(255) NOT NULL,
    Description_scenario TEXT,
    pathScenarioJmter VARCHAR(1024) NOT NULL,
    nbDossiersNecessaires INT NOT NULL,
    nbUtilisateurs INT NOT NULL,
    IsActif INT NOT NULL DEFAULT 1,
    nomCSV VARCHAR(255),
    pathLog VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS scenario_webrsa LIKE scenario_parapheur;

-- Actions de test proposées par l'onglet Configuration, par application
CREATE TABLE IF NOT EXISTS action (
    id_action INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    Libelle_action VARCHAR(255) NOT NULL,
    appli VARCHAR(50) NOT NULL
);

-- Actions d'un scénario, dans leur ordre
CREATE TABLE IF NOT EXISTS liste_actions (
    id_scena INT NOT NULL,
    id_action INT NOT NULL,
    ordre_action INT NOT NULL
);

-- Utilisateurs impliqués dans un scénario, dans leur ordre
CREATE TABLE IF NOT EXISTS implique (
    id_scenario INT NOT NULL,
    id_user VARCHAR(255) NOT NULL,
    ordre INT NOT NULL
);

-- Scénarios exécutés lors d'une simulation
CREATE TABLE IF NOT EXISTS liste_scenarios (
    id_simulation INT NOT NULL,
    id_scenario INT NOT NULL,
    ordre INT NOT NULL
);

-- Une ligne par simulation ; son identifiant est le plus grand enregistré plus un
CREATE TABLE IF NOT EXISTS simulation (
    id_simulation INT NOT NULL DEFAULT 0 PRIMARY KEY,
    nb_utilisateur INT,
    description_simulation TEXT,
    max_ram_mo FLOAT,
    max_processeur FLOAT,
    max_bande_passante FLOAT,
    max_bdd FLOAT,
    max_acces_disque_lu FLOAT,
    max_acces_disque_ecrit FLOAT,
    max_acces_disque FLOAT,
    conseil_ram_mo FLOAT,
    conseil_processeur VARCHAR(255),
    conseil_conteneur_servlet TEXT,
    conseil_jvm TEXT,
    conseil_bdd TEXT,
    config_conteneur_servlet TEXT,
    config_jvm TEXT,
    config_bdd TEXT,
    config_apache2 TEXT,
    config_alfresco TEXT,
    graphique_ram VARCHAR(1024),
    graphique_processeur VARCHAR(1024),
    graphique_bande_passante VARCHAR(1024),
    graphique_acces_disque VARCHAR(1024),
    graphique_bdd VARCHAR(1024),
    duree_simulation VARCHAR(20)
);

CREATE TRIGGER IF NOT EXISTS id_simulation_suivant BEFORE INSERT ON simulation FOR EACH ROW
    SET NEW.id_simulation = (SELECT IFNULL(MAX(id_simulation), 0) + 1 FROM simulation);

INSERT INTO action (Libelle_action, appli)
SELECT * FROM (SELECT 'Création d''un dossier' AS l, 'parapheur' AS a UNION ALL
               SELECT 'Visa d''un dossier', 'parapheur' UNION ALL
               SELECT 'Signature d''un dossier', 'parapheur' UNION ALL
               SELECT 'Rejet d''un dossier', 'parapheur' UNION ALL
               SELECT 'Historique d''un dossier', 'parapheur' UNION ALL
               SELECT 'Droit de remords sur un dossier', 'parapheur' UNION ALL
               SELECT 'Suppression d''un dossier rejeté', 'parapheur' UNION ALL
               SELECT 'Connexion d''un utilisateur', 'webrsa' UNION ALL
               SELECT 'Création d''un dossier allocataire', 'webrsa' UNION ALL
               SELECT 'Recherche d''un dossier allocataire', 'webrsa' UNION ALL
               SELECT 'Déconnexion d''un utilisateur', 'webrsa') AS actions
WHERE NOT EXISTS (SELECT 1 FROM action);

CREATE USER IF NOT EXISTS 'spore'@'localhost' IDENTIFIED BY 'spore';
GRANT ALL PRIVILEGES ON spore.* TO 'spore'@'localhost';
