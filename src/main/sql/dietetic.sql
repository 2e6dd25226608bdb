-- =============================================================================
-- dietetic.db : esquema SQLite y datos iniciales de la aplicacion Dietetic.
-- Generado en el build con:
--   sqlite3 target/generated-assets/dietetic.db < src/main/sql/dietetic.sql
-- La app copia este fichero desde assets la primera vez que abre la BD.
--
-- Tablas y columnas sacadas de los DAO de persistencia/daos/impl/sqlite.
-- El orden de las columnas sigue el array COLUMNAS de cada DAO.
-- Convenciones:
--   * fechas    : TEXT 'yyyy-MM-dd'       (Utilidades.DateToString)
--   * booleanos : INTEGER 0/1            (Utilidades.booleanToInt)
--   * claves que el DAO inserta sin valor : INTEGER PRIMARY KEY AUTOINCREMENT
--   * cantidades de nutriente : por cada 100 unidades base (g o ml)
-- =============================================================================

BEGIN TRANSACTION;

-- -----------------------------------------------------------------------------
-- Catalogos
-- -----------------------------------------------------------------------------

-- DAOUnidadImplSqlite
CREATE TABLE DIE_UNIDAD (
    ID_UNIDAD    INTEGER PRIMARY KEY AUTOINCREMENT,
    NOMBRE       TEXT,
    ABREVIATURA  TEXT
);

-- Factor para pasar una cantidad a la unidad base (g / ml) en la que estan
-- expresados los nutrientes. Solo se consulta por ID_UNIDAD_ORIGEN
-- (DAOAlimentoMenuImplSqlite, DAOPlatoMenuImplSqlite): una fila por unidad.
CREATE TABLE DIE_UNIDAD_CONVERSION (
    ID_UNIDAD_ORIGEN  INTEGER PRIMARY KEY,
    CONVERSION        REAL NOT NULL
);

-- DAONutrienteImplSqlite
CREATE TABLE DIE_NUTRIENTE (
    ID_NUTRIENTE       INTEGER PRIMARY KEY AUTOINCREMENT,
    NOMBRE             TEXT,
    DESCRIPCION        TEXT,
    ID_UNIDAD          INTEGER,
    ID_TIPO_NUTRIENTE  INTEGER
);

-- DAOMomentoDiaImplSqlite
CREATE TABLE DIE_MOMENTO_DIA (
    ID_MOMENTO_DIA   INTEGER PRIMARY KEY AUTOINCREMENT,
    NOMBRE           TEXT,
    ORDEN            INTEGER,
    IND_PREDEFINIDO  INTEGER DEFAULT 0
);

-- -----------------------------------------------------------------------------
-- Usuarios
-- -----------------------------------------------------------------------------

-- DaoUsuarioImplSqlite (PASSWORD se compara en claro en validarInicioSesion)
CREATE TABLE DIE_USUARIO (
    ID_USUARIO          INTEGER PRIMARY KEY AUTOINCREMENT,
    FECHA_NACIMIENTO    TEXT,
    IND_SEXO_FEMENINO   INTEGER DEFAULT 0,
    ALIAS               TEXT,
    ID_NIVEL_ACTIVIDAD  INTEGER,
    CORREO_REGISTRO     TEXT,
    PASSWORD            TEXT,
    ID_OBJETIVO         INTEGER,
    PESO                REAL,
    PESO_OBJETIVO       REAL,
    ALTURA              REAL,
    ID_UNIDAD_PESO      INTEGER,
    ID_UNIDAD_ALTURA    INTEGER
);

-- DAOHistoricoPesoImplSqlite (un registro por usuario y fecha)
CREATE TABLE DIE_HISTORICO_PESO (
    ID_HISTORICO_PESO  INTEGER PRIMARY KEY AUTOINCREMENT,
    ID_USUARIO         INTEGER,
    FECHA              TEXT,
    PESO               REAL,
    ID_UNIDAD_PESO     INTEGER,
    UNIQUE (ID_USUARIO, FECHA)
);

-- -----------------------------------------------------------------------------
-- Alimentos, platos y menus
-- -----------------------------------------------------------------------------

-- DAOAlimentoImplSqlite
CREATE TABLE DIE_ALIMENTO (
    ID_ALIMENTO             INTEGER PRIMARY KEY AUTOINCREMENT,
    NOMBRE                  TEXT,
    DESCRIPCION             TEXT,
    ID_USUARIO_PROPIETARIO  INTEGER,
    IND_COMPARTIDO          INTEGER DEFAULT 0,
    IND_PREDEFINIDO         INTEGER DEFAULT 0,
    RATING                  REAL,
    IND_ELIMINADO           INTEGER DEFAULT 0
);

-- DAOAlimentoNutrienteImplSqlite (se localiza por alimento + nutriente)
CREATE TABLE DIE_ALIMENTO_NUTRIENTE (
    ID_ALIMENTO_NUTRIENTE  INTEGER PRIMARY KEY AUTOINCREMENT,
    ID_ALIMENTO            INTEGER,
    ID_NUTRIENTE           INTEGER,
    CANTIDAD               REAL,
    UNIQUE (ID_ALIMENTO, ID_NUTRIENTE)
);

-- DAOPlatoImplSqlite
CREATE TABLE DIE_PLATO (
    ID_PLATO                     INTEGER PRIMARY KEY AUTOINCREMENT,
    NOMBRE                       TEXT,
    DESCRIPCION                  TEXT,
    OBSERVACIONES                TEXT,
    ELABORADO_PARA_NUM_PERSONAS  INTEGER,
    ID_USUARIO_PROPIETARIO       INTEGER,
    IND_COMPARTIDO               INTEGER DEFAULT 0,
    IND_PREDEFINIDO              INTEGER DEFAULT 0,
    RATING                       REAL,
    IND_ELIMINADO                INTEGER DEFAULT 0
);

-- DAOAlimentoPlatoImplSqlite
CREATE TABLE DIE_ALIMENTO_PLATO (
    ID_ALIMENTO_PLATO  INTEGER PRIMARY KEY AUTOINCREMENT,
    ID_ALIMENTO        INTEGER,
    ID_PLATO           INTEGER,
    ID_UNIDAD          INTEGER,
    CANTIDAD           REAL
);

-- DAOMenuImplSqlite (IND_PREDEFINIDO antes que IND_COMPARTIDO, como en COLUMNAS)
CREATE TABLE DIE_MENU (
    ID_MENU                 INTEGER PRIMARY KEY AUTOINCREMENT,
    ID_USUARIO_PROPIETARIO  INTEGER,
    NOMBRE                  TEXT,
    DESCRIPCION             TEXT,
    OBSERVACIONES           TEXT,
    IND_PREDEFINIDO         INTEGER DEFAULT 0,
    IND_COMPARTIDO          INTEGER DEFAULT 0,
    RATING                  REAL,
    IND_ELIMINADO           INTEGER DEFAULT 0
);

-- DAOAlimentoMenuImplSqlite
CREATE TABLE DIE_ALIMENTO_MENU (
    ID_ALIMENTO_MENU  INTEGER PRIMARY KEY AUTOINCREMENT,
    ID_ALIMENTO       INTEGER,
    ID_MENU           INTEGER,
    ID_UNIDAD         INTEGER,
    CANTIDAD          REAL,
    ID_MOMENTO_DIA    INTEGER
);

-- DAOPlatoMenuImplSqlite
CREATE TABLE DIE_PLATO_MENU (
    ID_PLATO_MENU   INTEGER PRIMARY KEY AUTOINCREMENT,
    ID_PLATO        INTEGER,
    ID_MENU         INTEGER,
    ID_UNIDAD       INTEGER,
    CANTIDAD        REAL,
    ID_MOMENTO_DIA  INTEGER
);

-- DAOAgendaComidaImplSqlite (un dia por usuario; ID_MENU_DIA -> DIE_MENU)
CREATE TABLE DIE_AGENDA_COMIDA (
    ID_AGENDA_COMIDA  INTEGER PRIMARY KEY AUTOINCREMENT,
    ID_USUARIO        INTEGER,
    FECHA             TEXT,
    OBSERVACIONES     TEXT,
    ID_MENU_DIA       INTEGER,
    IND_COMPLETADO    INTEGER DEFAULT 0,
    UNIQUE (ID_USUARIO, FECHA)
);

-- =============================================================================
-- Datos iniciales
-- =============================================================================

-- Unidades. 1, 3, 6, 7 y 8 son las que DAOUnidadImplSqlite ofrece para
-- alimentos (1, 6, 7, 3) y platos (8, 1, 6, 7), con los mismos nombres.
-- 4 y 5: CTE_UNIDAD_DEFECTO_PESO / CTE_UNIDAD_DEFECTO_ALTURA. 2: energia.
INSERT INTO DIE_UNIDAD (ID_UNIDAD, NOMBRE, ABREVIATURA) VALUES
    (1, 'Gramos',       'gr.'),
    (2, 'Kilocalorías', 'kcal'),
    (3, 'Unidades',     'uds.'),
    (4, 'Kilogramos',   'kg'),
    (5, 'Centímetros',  'cm'),
    (6, 'Mililitros',   'ml.'),
    (7, 'Litros',       'l.'),
    (8, 'Platos',       'platos');

-- Factor a gramos / mililitros: 1 ud. = 100 g (igual que Utilidades.cantidadConvertida),
-- 1 kg = 1000 g, 1 l = 1000 ml. 1 plato = el plato entero (suma de sus alimentos).
INSERT INTO DIE_UNIDAD_CONVERSION (ID_UNIDAD_ORIGEN, CONVERSION) VALUES
    (1,    1.0),
    (3,  100.0),
    (4, 1000.0),
    (6,    1.0),
    (7, 1000.0),
    (8,    1.0);

-- Nutrientes de ConstantesDietetic (CTE_HIDRATOS..CTE_ENERGIA). Tipo 1 = el que
-- filtra DAOAlimentoNutrienteImplSqlite.buscarAporteNutricional.
INSERT INTO DIE_NUTRIENTE (ID_NUTRIENTE, NOMBRE, DESCRIPCION, ID_UNIDAD, ID_TIPO_NUTRIENTE) VALUES
    (1, 'Hidratos', 'Hidratos de carbono', 1, 1),
    (2, 'Grasas',   'Grasas totales',      1, 1),
    (3, 'Proteínas','Proteínas',           1, 1),
    (4, 'Energía',  'Valor energético',    2, 1);

-- Momentos del dia (ConstantesDietetic.MOMENTO_*; 0 = cualquier momento).
INSERT INTO DIE_MOMENTO_DIA (ID_MOMENTO_DIA, NOMBRE, ORDEN, IND_PREDEFINIDO) VALUES
    (0, 'Cualquiera', 0, 1),
    (1, 'Desayuno',   1, 1),
    (2, 'Almuerzo',   2, 1),
    (3, 'Comida',     3, 1),
    (4, 'Merienda',   4, 1),
    (5, 'Cena',       5, 1),
    (6, 'Recena',     6, 1);

-- Usuarios: 1 (credenciales que rellena LoginActivity) y 100 = invitado
-- (ID_USUARIO_INVITADO, EMAIL_INVITADO, PASSWORD_INVITADO).
-- ID_NIVEL_ACTIVIDAD 1..5 y ID_OBJETIVO 1..3 segun ServicioUsuario.
INSERT INTO DIE_USUARIO (ID_USUARIO, FECHA_NACIMIENTO, IND_SEXO_FEMENINO, ALIAS,
        ID_NIVEL_ACTIVIDAD, CORREO_REGISTRO, PASSWORD, ID_OBJETIVO,
        PESO, PESO_OBJETIVO, ALTURA, ID_UNIDAD_PESO, ID_UNIDAD_ALTURA) VALUES
    (1,   '1985-06-15', 0, 'usuario',  3, 'usuario@correo.example',
          'PASSWORD_PLACEHOLDER',          1, 78.0, 72.0, 175.0, 4, 5),
    (100, '1990-01-01', 1, 'invitado', 2, 'invitado@dietetic.example',
          'PASSWORD_INVITADO_PLACEHOLDER', 2, 62.0, 62.0, 165.0, 4, 5);

-- Alimentos del usuario 1, compartidos (IND_COMPARTIDO = 1) para que el
-- buscador tambien los muestre al invitado.
INSERT INTO DIE_ALIMENTO (ID_ALIMENTO, NOMBRE, DESCRIPCION, ID_USUARIO_PROPIETARIO,
        IND_COMPARTIDO, IND_PREDEFINIDO, RATING, IND_ELIMINADO) VALUES
    (1, 'Arroz blanco',      'Arroz blanco crudo',          1, 1, 1, 4.0, 0),
    (2, 'Pechuga de pollo',  'Pechuga de pollo sin piel',   1, 1, 1, 4.0, 0),
    (3, 'Tomate',            'Tomate fresco',               1, 1, 1, 3.0, 0),
    (4, 'Aceite de oliva',   'Aceite de oliva virgen extra',1, 1, 1, 5.0, 0),
    (5, 'Leche entera',      'Leche de vaca entera',        1, 1, 1, 3.0, 0),
    (6, 'Manzana',           'Manzana con piel',            1, 1, 1, 4.0, 0);

-- Aporte por 100 g (o 100 ml): hidratos, grasas, proteinas (g) y energia (kcal).
INSERT INTO DIE_ALIMENTO_NUTRIENTE (ID_ALIMENTO, ID_NUTRIENTE, CANTIDAD) VALUES
    (1, 1, 77.5), (1, 2,  0.6), (1, 3,  7.1), (1, 4, 354.0),
    (2, 1,  0.0), (2, 2,  2.6), (2, 3, 23.1), (2, 4, 113.0),
    (3, 1,  3.5), (3, 2,  0.2), (3, 3,  0.9), (3, 4,  19.0),
    (4, 1,  0.0), (4, 2, 99.9), (4, 3,  0.0), (4, 4, 899.0),
    (5, 1,  4.7), (5, 2,  3.6), (5, 3,  3.1), (5, 4,  65.0),
    (6, 1, 11.4), (6, 2,  0.2), (6, 3,  0.3), (6, 4,  52.0);

-- Platos del usuario 1 (cantidades de los alimentos en gramos, unidad 1).
INSERT INTO DIE_PLATO (ID_PLATO, NOMBRE, DESCRIPCION, OBSERVACIONES,
        ELABORADO_PARA_NUM_PERSONAS, ID_USUARIO_PROPIETARIO,
        IND_COMPARTIDO, IND_PREDEFINIDO, RATING, IND_ELIMINADO) VALUES
    (1, 'Arroz con pollo',    'Arroz con pollo y tomate',  'Cocer el arroz aparte', 1, 1, 1, 1, 4.0, 0),
    (2, 'Ensalada de tomate', 'Tomate aliñado con aceite', NULL,                    1, 1, 1, 1, 3.0, 0);

INSERT INTO DIE_ALIMENTO_PLATO (ID_ALIMENTO, ID_PLATO, ID_UNIDAD, CANTIDAD) VALUES
    (1, 1, 1,  80.0),
    (2, 1, 1, 150.0),
    (3, 1, 1, 100.0),
    (4, 1, 1,  10.0),
    (3, 2, 1, 250.0),
    (4, 2, 1,  10.0);

COMMIT;

PRAGMA user_version = 1;
