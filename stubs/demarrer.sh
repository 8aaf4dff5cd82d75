#!/bin/bash
# Démarre les doublures de stubs/ sur cette machine : la sonde (Sonde.java, port portSonde) et le
# serveur I-Parapheur/WebRSA (ServeurParapheur.java, HTTPS sur le port 443, d'où le lancement en root).
# Prépare d'abord ce qu'il leur faut et ce que Spore lit : JMeter (jmeter/pom.xml), les classes de
# Spore, les dossiers de travail/ et les certificats (clé du serveur, truststore, certificat client).
# Journaux : travail/sonde.log et travail/serveur.log (une ligne par requête).
set -e
cd "$(dirname "$0")/.."
CONFIG=src/main/resources/config/config.properties
valeur() { sed -n "s/^$1=//p" $CONFIG; }

mkdir -p travail/log travail/csv travail/pdf travail/donnees travail/releves travail/certificats
[ -f jmeter/target/apache-jmeter/bin/ApacheJMeter.jar ] || mvn -q -f jmeter/pom.xml package
mkdir -p jmeter/target/apache-jmeter/lib/junit    # dossier que le lanceur de JMeter s'attend à trouver
mvn -q compile dependency:build-classpath -Dmdep.outputFile=travail/classpath.txt
rm -rf travail/classes && cp -r target/classes travail/classes
CP="travail/classes:$(cat travail/classpath.txt)"

C=travail/certificats
if [ ! -f $C/serveur.p12 ]; then
    keytool -genkeypair -alias serveur -keyalg RSA -validity 3650 -dname CN=localhost \
        -ext san=dns:localhost,ip:127.0.0.1 -keystore $C/serveur.p12 -storepass spore-serveur
    keytool -exportcert -alias serveur -keystore $C/serveur.p12 -storepass spore-serveur -file $C/serveur.cer
    keytool -importcert -noprompt -alias serveur -file $C/serveur.cer -storetype JKS \
        -keystore "$(valeur pathTrustore)" -storepass spore-trust
    keytool -genkeypair -alias client -keyalg RSA -validity 3650 -dname CN=spore \
        -keystore "$(valeur pathCertif)" -storepass "$(valeur mdpCertif)"
fi

for doublure in sonde serveur; do
    [ -f travail/$doublure.pid ] && kill "$(cat travail/$doublure.pid)" 2>/dev/null && sleep 1
done
nohup java -cp "$CP" stubs/Sonde.java > travail/sonde.log 2>&1 &
echo $! > travail/sonde.pid
nohup java -cp "$CP" stubs/ServeurParapheur.java $C/serveur.p12 spore-serveur > travail/serveur.log 2>&1 &
echo $! > travail/serveur.pid
for i in $(seq 60); do
    grep -q "écoute" travail/sonde.log && grep -q "écoute" travail/serveur.log && exit 0
    sleep 1
done
echo "Les doublures n'ont pas démarré : voir travail/sonde.log et travail/serveur.log" >&2
exit 1
