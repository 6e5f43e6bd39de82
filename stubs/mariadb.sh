#!/usr/bin/env bash
# Stand-in for the server's MySQL: installs MariaDB from Debian's packages when it is missing,
# starts it on localhost and creates the database and user that config.yml names.
set -e
if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mariadbd-safe --bind-address=127.0.0.1 >/dev/null 2>&1 &)
    for i in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS redabilities;
CREATE USER IF NOT EXISTS 'redabilities'@'localhost' IDENTIFIED BY 'redabilities';
GRANT ALL ON redabilities.* TO 'redabilities'@'localhost';"
