#!/bin/sh
# DOUBLURE du script de relevés système de la sonde (clé scriptRelevesInfos), lancé chaque seconde
# par spore.scenarios.ThreadSonde : ajoute un relevé de cette machine à travail/releves/infos.txt :
# date, RAM utilisée en Ko, charge moyenne sur une minute.
mkdir -p travail/releves
echo "$(date +%s) $(awk '/^MemTotal:/{t=$2} /^MemAvailable:/{d=$2} END{print t-d}' /proc/meminfo) $(cut -d' ' -f1 /proc/loadavg)" >> travail/releves/infos.txt
