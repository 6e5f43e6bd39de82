#!/usr/bin/env bash
# Starts the stand-in server (stubs/src/main/java/standin) in run/, with MariaDB and the built
# plug-in in run/plugins/; player actions are read from standard input, one a line.
set -e
cd "$(dirname "$0")/.."
bash stubs/mariadb.sh
mvn -B -q -ntp -f stubs/pom.xml install org.apache.maven.plugins:maven-dependency-plugin:3.8.1:build-classpath \
    -Dmdep.outputFile=target/classpath >/dev/null
mvn -B -q -ntp package -DskipTests >/dev/null
mkdir -p run/plugins
cp target/redabilities-1.0.jar run/plugins/
cd run
exec java -cp ../stubs/target/classes:"$(cat ../stubs/target/classpath)" standin.StandInServer
