#!/bin/sh
# DOUBLURE du script de relevés de la base de la sonde (clé scriptRelevesBDD), lancé chaque seconde
# par spore.scenarios.ThreadSonde : ajoute à travail/releves/bdd.txt la date et le nombre cumulé de
# requêtes (Questions) de la base MariaDB de config/config.properties.
CONFIG=src/main/resources/config/config.properties
mkdir -p travail/releves
echo "$(date +%s) $(mysql -N -u "$(sed -n 's/^loginBDD=//p' $CONFIG)" -p"$(sed -n 's/^mdpBDD=//p' $CONFIG)" -e "SHOW GLOBAL STATUS LIKE 'Questions'" | cut -f2)" >> travail/releves/bdd.txt
