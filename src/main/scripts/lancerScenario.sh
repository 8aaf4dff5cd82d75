#!/bin/sh
# Lanceur des scénarios JMeter de Spore (clé scriptExecutionScenario de config/config.properties).
# Usage : sh +x lancerScenario.sh <plan.jmx> <utilisateurs simultanés> <itérations> <adresse du serveur>
# Exécute le plan avec JMeter en mode non graphique et rend la main quand JMeter a fini.
# Le plan reçoit les propriétés JMeter utilisateurs, iterations, adresse, scenario (le nom du plan
# sans .jmx, celui de son CSV dans pathCSV et de son journal dans pathLog) et racine : le dossier
# depuis lequel Spore a été lancé, d'où partent les chemins relatifs de la configuration.
JMETER_HOME=${JMETER_HOME:-$(dirname "$0")/../../../jmeter/target/apache-jmeter}
exec java -jar "$JMETER_HOME/bin/ApacheJMeter.jar" -n -t "$1" \
    -Jutilisateurs="$2" -Jiterations="$3" -Jadresse="$4" -Jscenario="$(basename "$1" .jmx)" -Jracine="$(pwd)" -j "$(pwd)/travail/jmeter.log"
