/*
 * PlatoMenu links a dish to a menu and keeps that link in two forms: a persistence entity and a
 * transfer DTO. The private dtoToEntity and entityToDto methods rebuild one form from the other.
 * Instance CRUD calls fetch a DAO from a fresh factory, hand it the entity (or the DTO's keys),
 * store what the DAO returns, and regenerate the DTO from it. Static helpers load rows for a menu
 * and time of day, wrap them as objects, and rewrite a menu's dish list by deleting every row and
 * reinserting each one. Every try block logs the exception message and rethrows the same
 * exception.
 */
package com.miretix.dietetic.negocio.objetos;

import com.miretix.dietetic.negocio.GestorConsultas;
import com.miretix.dietetic.negocio.dtos.DtoElemento_ParaTabla;
import com.miretix.dietetic.negocio.dtos.DtoPlatoMenu_ParaTablaMenu;
import com.miretix.dietetic.negocio.dtos.PlatoMenuDto;
import com.miretix.dietetic.persistencia.daos.factorias.DAOPlatoMenuFactoria;
import com.miretix.dietetic.persistencia.daos.interfaces.DAOPlatoMenuI;
import com.miretix.dietetic.persistencia.daos.utils.ConexionI;
import com.miretix.dietetic.persistencia.entitys.PlatoMenuEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Business object holding one dish-in-menu row. The entity and DTO fields are meant to describe
 * the same row, but only the constructors and CRUD methods re-sync them.
 */
public class PlatoMenu {

    private static final Logger logger = LoggerFactory.getLogger(PlatoMenu.class);
    /**
     * Persistence form, sent to the DAO by insertar, modificar and eliminar and replaced with each
     * DAO result.
     */
    private PlatoMenuEntity entity;
    /**
     * Transfer form; consultar reads its idPlato and idMenu, and every CRUD call rebuilds it from
     * the new entity.
     */
    private PlatoMenuDto dto;
    /**
     * Related objects are filled only through their setters; construirObjNegocio sets unidad and
     * momentoDia on request.
     */
    private Plato plato;
    private Menu menu;
    private MomentoDia momentoDia;
    private Unidad unidad;

    /**
     * Starts with an empty entity and an empty DTO, neither holding keys.
     */
    public PlatoMenu() {
        entity = new PlatoMenuEntity();
        dto = new PlatoMenuDto();
    }

    /**
     * Sets only the two lookup keys, which is what obtenerPlatoMenu needs before consultar queries
     * by idPlato and idMenu.
     */
    public PlatoMenu(Integer idPlato, Integer idMenu) {
        dto = new PlatoMenuDto();
        dto.setIdPlato(idPlato);
        dto.setIdMenu(idMenu);
        dtoToEntity(dto);
    }

    /**
     * Keeps the caller's DTO reference, so later changes the caller makes to it show in getDto;
     * the entity is a separate object built from it.
     */
    public PlatoMenu(PlatoMenuDto dtoParam) {
        dto = dtoParam;
        dtoToEntity(dto);
    }

    /**
     * Keeps the caller's entity reference and derives a new DTO from it.
     */
    public PlatoMenu(PlatoMenuEntity entityParam) {
        entity = entityParam;
        entityToDto(entity);
    }

    public String toString() {
        // Entity text, then a newline, then DTO text.
        StringBuffer sb = new StringBuffer();
        sb.append(entity.toString());
        sb.append("\n");
        sb.append(dto.toString());

        return sb.toString();
    }

    /**
     * A new factory is created on every call, so each CRUD method gets its DAO freshly.
     */
    private static DAOPlatoMenuI getDao() throws Exception {
        try {
            DAOPlatoMenuFactoria factory = new DAOPlatoMenuFactoria();
            return factory.getDAO();
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Overwrites this.entity as a side effect and also returns it. A null DTO yields an empty
     * entity. The row keys _id and idPlatoMenu are copied only when _id is non-null, so a DTO with
     * idPlatoMenu 4 but a null _id produces an entity with no keys.
     */
    private PlatoMenuEntity dtoToEntity(PlatoMenuDto dtoParam) {
        entity = new PlatoMenuEntity();

        if (dtoParam != null) {
            if (dtoParam.get_id() != null) {
                entity.set_id(dtoParam.get_id());
                entity.setIdPlatoMenu(dtoParam.getIdPlatoMenu());
            }
            entity.setIdPlato(dtoParam.getIdPlato());
            entity.setIdMenu(dtoParam.getIdMenu());
            entity.setCantidad(dtoParam.getCantidad());

            entity.setIdUnidad(dtoParam.getIdUnidad());
            entity.setIdMomentoDia(dtoParam.getIdMomentoDia());
        }

        return entity;
    }

    /**
     * Copies every field unconditionally, nulls included, and overwrites this.dto as a side
     * effect; a null entity yields an empty DTO.
     */
    private PlatoMenuDto entityToDto(PlatoMenuEntity entityParam) {
        dto = new PlatoMenuDto();

        if (entityParam != null) {
            dto.set_id(entityParam.get_id());
            dto.setIdPlatoMenu(entityParam.getIdPlatoMenu());
            dto.setIdPlato(entityParam.getIdPlato());
            dto.setIdMenu(entityParam.getIdMenu());
            dto.setCantidad(entityParam.getCantidad());

            dto.setIdUnidad(entityParam.getIdUnidad());
            dto.setIdMomentoDia(entityParam.getIdMomentoDia());
        }

        return dto;
    }

    /**
     * Each element goes through dtoToEntity, so after the loop this.entity holds the last
     * converted element. An empty list leaves this.entity unchanged.
     */
    private List<PlatoMenuEntity> listaDtoToEntity(List<PlatoMenuDto> listaDtoParam)
            throws Exception {
        try {
            List<PlatoMenuEntity> lista = new ArrayList<PlatoMenuEntity>();
            Iterator<PlatoMenuDto> it = listaDtoParam.iterator();

            while (it.hasNext()) {
                PlatoMenuDto obj = it.next();
                lista.add(dtoToEntity(obj));
            }
            return lista;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Same pattern as listaDtoToEntity, leaving this.dto equal to the last converted element.
     */
    private List<PlatoMenuDto> listaEntityToDto(List<PlatoMenuEntity> listaEntityParam)
            throws Exception {
        try {
            List<PlatoMenuDto> lista = new ArrayList<PlatoMenuDto>();
            Iterator<PlatoMenuEntity> it = listaEntityParam.iterator();

            while (it.hasNext()) {
                PlatoMenuEntity obj = it.next();
                lista.add(entityToDto(obj));
            }
            return lista;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Collects each object's own DTO reference in list order; no new DTOs are built. A null list
     * throws inside the try block and is logged and rethrown.
     */
    public static List<PlatoMenuDto> listaObjToDto(List<PlatoMenu> listaObjParam)
            throws Exception {
        try {
            List<PlatoMenuDto> lista = new ArrayList<PlatoMenuDto>();
            Iterator<PlatoMenu> it = listaObjParam.iterator();

            while (it.hasNext()) {
                PlatoMenu obj = it.next();
                lista.add(obj.getDto());
            }
            return lista;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Maps each element to its entity by runtime type, keeping order. Elements of any type not
     * tested here are skipped without error, so the result can be shorter than the input.
     */
    private List<?> listaObjToEntity(List<?> listaObjParam) throws Exception {
        try {
            List<Object> lista = new ArrayList<Object>();
            Iterator<?> it = listaObjParam.iterator();

            while (it.hasNext()) {
                Object obj = it.next();

                if (obj instanceof PlatoMenu) {
                    lista.add(((PlatoMenu) obj).getEntity());
                } else if (obj instanceof AlimentoMenu) {
                    lista.add(((AlimentoMenu) obj).getEntity());
                } else if (obj instanceof AlimentoPlato) {
                    lista.add(((AlimentoPlato) obj).getEntity());
                } else if (obj instanceof Alimento) {
                    lista.add(((Alimento) obj).getEntity());
                } else if (obj instanceof Plato) {
                    lista.add(((Plato) obj).getEntity());
                } else if (obj instanceof Unidad) {
                    lista.add(((Unidad) obj).getEntity());
                }
            }

            return lista;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Sends the entity, not the DTO, so a DTO swapped in with setDto since construction is
     * ignored. The returned entity presumably carries the keys the DAO assigned, and the DTO is
     * rebuilt from it.
     */
    public PlatoMenu insertar(ConexionI conexion) throws Exception {
        try {
            this.entity = getDao().insertar(conexion, entity);
            this.dto = entityToDto(entity);

            return this;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Queries by the DTO's idPlato and idMenu and then replaces both forms with the result.
     */
    public PlatoMenu consultar(ConexionI conexion) throws Exception {
        try {
            this.entity = getDao().consultar(conexion, dto.getIdPlato(),
                    dto.getIdMenu());
            this.dto = entityToDto(entity);

            return this;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Like insertar, this works from the current entity and refreshes the DTO from what the DAO
     * returns.
     */
    public PlatoMenu modificar(ConexionI conexion) throws Exception {
        try {
            this.entity = getDao().modificar(conexion, entity);
            this.dto = entityToDto(entity);

            return this;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Stores the DAO's returned entity, whatever it holds after the delete, and rebuilds the DTO
     * from it.
     */
    public PlatoMenu eliminar(ConexionI conexion) throws Exception {
        try {
            this.entity = getDao().eliminar(conexion, entity);
            this.dto = entityToDto(entity);

            return this;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Builds an object carrying only the keys, loads it through consultar, and returns that same
     * instance.
     */
    public static PlatoMenu obtenerPlatoMenu(ConexionI conexion,
            int idPlato, int idMenu, boolean bLazy) throws Exception {
        PlatoMenu obj = null;
        try {
            obj = new PlatoMenu(idPlato, idMenu);
            obj.consultar(conexion);

            return obj;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Plain pass-through to Plato with added logging.
     */
    public static Plato obtenerPlato(ConexionI conexion, int idPlato, boolean bCargarListaAlimentos) throws Exception {
        try {
            return Plato.obtenerPlato(conexion, idPlato, bCargarListaAlimentos);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Plain pass-through to Menu, passing both list-loading flags unchanged.
     */
    public static Menu obtenerMenu(ConexionI conexion,
            Integer idMenu, Byte idMomentoDia,
            boolean bCargarListaAlimentos, boolean bCargarListaPlatos) throws Exception {
        try {
            return Menu.obtenerMenu(conexion, idMenu, idMomentoDia,
                    bCargarListaAlimentos, bCargarListaPlatos);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Plain pass-through to Unidad.
     */
    public static Unidad obtenerUnidad(ConexionI conexion, byte idUnidad) throws Exception {
        try {
            return Unidad.obtenerUnidad(conexion, idUnidad);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Plain pass-through to MomentoDia.
     */
    public static MomentoDia obtenerMomentoDia(ConexionI conexion, byte idMomentoDia) throws Exception {
        try {
            return MomentoDia.obtenerMomentoDia(conexion, idMomentoDia);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Loads the menu's entities filtered by time of day and wraps them; bCargarAlimento arrives in
     * construirObjNegocio as its bCargarPlato flag.
     */
    public static List<PlatoMenu> consultarListaPlatoMenuPorIdMenu(ConexionI conexion,
            int idMenu, Byte idMomentoDia,
            boolean bCargarAlimento, boolean bCargarUnidad,
            boolean bCargarMomentoDia) throws Exception {
        try {

            return construirObjNegocio(conexion, getDao().consultarListaPlatoMenuPorIdMenu(conexion, idMenu, idMomentoDia),
                    bCargarAlimento, bCargarUnidad, bCargarMomentoDia);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Wraps each entity in a PlatoMenu through the entity constructor and optionally attaches
     * related objects looked up through one shared GestorConsultas.
     */
    public static List<PlatoMenu> construirObjNegocio(ConexionI conexion,
            List<PlatoMenuEntity> lista, boolean bCargarPlato,
            boolean bCargarUnidad, boolean bCargarMomentoDia) throws Exception {
        GestorConsultas gestorConsultas = null;
        try {
            List<PlatoMenu> listaObj = null;

            // The query manager is created only when some flag is set. When all flags are false it
            // stays null, but then neither lookup below runs, so it is never dereferenced.
            if (bCargarPlato || bCargarUnidad || bCargarMomentoDia) {
                gestorConsultas = new GestorConsultas(conexion);
            }

            listaObj = new ArrayList<PlatoMenu>();

            Iterator<PlatoMenuEntity> it = lista.iterator();
            while (it.hasNext()) {
                PlatoMenuEntity platoMenuEntity = it.next();

                PlatoMenu platoMenu = new PlatoMenu(platoMenuEntity);

                // Looks up the unit by the idUnidad copied into the DTO; a row with a null
                // idUnidad passes null to the lookup.
                if (bCargarUnidad) {
                    platoMenu.setUnidad(gestorConsultas.obtenerUnidad(conexion, platoMenu.getDto().getIdUnidad()));
                }

                // Same lookup pattern for the time of day, keyed by the DTO's idMomentoDia.
                if (bCargarMomentoDia) {
                    platoMenu.setMomentoDia(gestorConsultas.obtenerMomentoDia(conexion, platoMenu.getDto().getIdMomentoDia()));
                }

                listaObj.add(platoMenu);
            }

            return listaObj;
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Delegates to the DAO; cantidad, idUnidad and iModo pass through unchanged.
     */
    public static DtoElemento_ParaTabla obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(ConexionI conexion, int idPlato, int idMenu, Double cantidad, Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception {
        try {
            return getDao().obtenerDtoElemento_ParaTabla_pasandole_cantidad_unidad(conexion, idPlato, idMenu, cantidad, idUnidad, idMomentoDia, iModo);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Same delegation as the previous method, but returns the menu-table DTO.
     */
    public static DtoPlatoMenu_ParaTablaMenu obtenerDtoPlatoMenu_ParaTablaMenu_pasandole_cantidad_unidad(ConexionI conexion, int idPlato, int idMenu, Double cantidad, Byte idUnidad, Byte idMomentoDia, int iModo) throws Exception {
        try {
            return getDao().obtenerDtoPlatoMenu_ParaTablaMenu_pasandole_cantidad_unidad(conexion, idPlato, idMenu, cantidad, idUnidad, idMomentoDia, iModo);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Returns the DAO's list for the menu and time of day directly.
     */
    public static List<DtoPlatoMenu_ParaTablaMenu> obtenerListaDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception {
        try {
            return getDao().obtenerListaDtoPlatoMenu_ParaTablaMenu_pasandole_idMenu(conexion, idMenu, idMomentoDia);
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }
    }

    /**
     * Copies a table row into a new PlatoMenuDto. It also writes to the incoming row: if the row's
     * idMenu is null or 0 it is set to the idMenu argument. For example, a row with idMenu 0 and
     * an argument of 7 leaves both the row and the result with 7.
     */
    public static PlatoMenuDto crearPlatoMenu_Desde_DtoPlatoMenu_ParaTablaMenu(Integer idMenu, DtoPlatoMenu_ParaTablaMenu dtoPlatoMenu_ParaTablaMenu) {
        PlatoMenuDto platoMenuDto = new PlatoMenuDto();
        platoMenuDto.set_id(dtoPlatoMenu_ParaTablaMenu.get_id());
        platoMenuDto.setIdPlato(dtoPlatoMenu_ParaTablaMenu.getIdPlato());
        platoMenuDto.setIdPlatoMenu(dtoPlatoMenu_ParaTablaMenu.getIdPlatoMenu());

        if (dtoPlatoMenu_ParaTablaMenu.getIdMenu() == null || dtoPlatoMenu_ParaTablaMenu.getIdMenu() == 0) {
            dtoPlatoMenu_ParaTablaMenu.setIdMenu(idMenu);
        }

        platoMenuDto.setIdMenu(dtoPlatoMenu_ParaTablaMenu.getIdMenu());
        platoMenuDto.setIdUnidad(dtoPlatoMenu_ParaTablaMenu.getIdUnidad());
        platoMenuDto.setCantidad(dtoPlatoMenu_ParaTablaMenu.getCantidad());
        platoMenuDto.setIdMomentoDia(dtoPlatoMenu_ParaTablaMenu.getIdMomentoDia());
        return platoMenuDto;
    }

    /**
     * Builds a comma-separated list of idPlato values from rows that already have a non-negative
     * _id; rows with a null or negative _id count as new and are left out. Rows with _id 3 (dish
     * 10), null, and 5 (dish 12) give "10, 12". The DAO receives that string and returns the
     * count.
     */
    public static long eliminarListaPlatosDelMenuQueNoEstanEnLaLista2(ConexionI conexion, Integer idMenu, Byte idMomentoDia, List<DtoPlatoMenu_ParaTablaMenu> listaParam) throws Exception {
        long count = 0;
        try {
            StringBuilder listaIds = new StringBuilder();

            Iterator<DtoPlatoMenu_ParaTablaMenu> it = listaParam.iterator();

            while (it.hasNext()) {
                DtoPlatoMenu_ParaTablaMenu dtoPlatoMenu_ParaTablaMenu = it.next();

                if ((dtoPlatoMenu_ParaTablaMenu.get_id() == null) || (dtoPlatoMenu_ParaTablaMenu.get_id() < 0)) {
                    //nuevo
                } else {
                    // count only decides whether a separator is needed; the returned value comes
                    // from the DAO, not from count.
                    if (count > 0) {
                        listaIds.append(", ");
                    }
                    listaIds.append(dtoPlatoMenu_ParaTablaMenu.getIdPlato());
                    count++;
                }

            }

            return getDao().eliminarListaIds(conexion, idMenu, idMomentoDia, listaIds.toString());

        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }

    }

    /**
     * Returns 0 without calling the DAO when idMenu is null or 0.
     */
    public static long eliminarTodosLosPlatosDelMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia) throws Exception {
        long count = 0;
        if (idMenu != null) {
            if (idMenu != 0) {
                try {
                    count = getDao().eliminarTodosLosPlatosDelMenu(conexion, idMenu, idMomentoDia);
                } catch (Exception e) {
                    logger.error(e.getMessage());
                    throw e;
                }
            }
        }
        return count;
    }

    /**
     * Same logic as eliminarListaPlatosDelMenuQueNoEstanEnLaLista2: an empty or all-new list sends
     * an empty string to the DAO.
     */
    public static long eliminarListaPlatosDelMenuQueNoEstanEnLaLista(ConexionI conexion, Integer idMenu, Byte idMomentoDia, List<DtoPlatoMenu_ParaTablaMenu> listaParam) throws Exception {
        long count = 0;
        try {
            StringBuilder listaIds = new StringBuilder();

            Iterator<DtoPlatoMenu_ParaTablaMenu> it = listaParam.iterator();

            while (it.hasNext()) {
                DtoPlatoMenu_ParaTablaMenu dtoPlatoMenu_ParaTablaMenu = it.next();

                if ((dtoPlatoMenu_ParaTablaMenu.get_id() == null) || (dtoPlatoMenu_ParaTablaMenu.get_id() < 0)) {
                    //nuevo
                } else {
                    if (count > 0) {
                        listaIds.append(", ");
                    }
                    listaIds.append(dtoPlatoMenu_ParaTablaMenu.getIdPlato());
                    count++;
                }

            }

            return getDao().eliminarListaIds(conexion, idMenu, idMomentoDia, listaIds.toString());

        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }

    }

    /**
     * Rewrites the menu's dishes for one time of day: it first deletes every existing row, then
     * saves each listed row. Because bEliminarTodos is fixed at true here, every row is inserted
     * rather than updated.
     */
    public static long grabarListaPlatosDelMenu(ConexionI conexion, Integer idMenu, Byte idMomentoDia, List<DtoPlatoMenu_ParaTablaMenu> listaParam) throws Exception {
        long count = -1;
        boolean bEliminarTodos = true;
        try {
            if (bEliminarTodos) {
                // The delete count is discarded; the return value counts only the rows saved
                // below.
                PlatoMenu.eliminarTodosLosPlatosDelMenu(conexion, idMenu, idMomentoDia);

            }

            Iterator<DtoPlatoMenu_ParaTablaMenu> it = listaParam.iterator();

            while (it.hasNext()) {
                DtoPlatoMenu_ParaTablaMenu dtoPlatoMenu_ParaTablaMenu
                        = it.next();

                // Clearing both keys forces the insert branch below, since rows that existed were
                // just deleted.
                if (bEliminarTodos) {
                    dtoPlatoMenu_ParaTablaMenu.set_id(null);
                    dtoPlatoMenu_ParaTablaMenu.setIdPlatoMenu(null);

                }
                // This call may also fill a null or 0 idMenu on the caller's row.
                PlatoMenu platoMenu = new PlatoMenu(PlatoMenu.crearPlatoMenu_Desde_DtoPlatoMenu_ParaTablaMenu(idMenu, dtoPlatoMenu_ParaTablaMenu));

                // A null or 0 idPlatoMenu means insert. Update is reached only for rows still
                // holding a key, which cannot happen while bEliminarTodos is true.
                if (platoMenu.getDto().getIdPlatoMenu() == null || platoMenu.getDto().getIdPlatoMenu() == 0) {
                    platoMenu.insertar(conexion);
                    // Writes the newly assigned keys back into the caller's row so later saves can
                    // refer to them.
                    dtoPlatoMenu_ParaTablaMenu.setIdPlatoMenu(platoMenu.getEntity().getIdPlatoMenu());
                    dtoPlatoMenu_ParaTablaMenu.set_id(platoMenu.getEntity().get_id());

                } else {
                    platoMenu.modificar(conexion);
                }

                count++;
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw e;
        }

        // count starts at -1 and rises once per row, so the +1 makes it equal the number of rows:
        // three rows go -1, 0, 1, 2, then become 3. An empty list leaves -1, which is returned as
        // is.
        if (count > -1) {
            count = count + 1;
        }

        return count;

    }

    public PlatoMenuEntity getEntity() {
        return entity;
    }

    /**
     * Replaces only the entity; the DTO is not re-derived, so the two can diverge until the next
     * CRUD call.
     */
    public void setEntity(PlatoMenuEntity entityParam) {
        this.entity = entityParam;
    }

    public PlatoMenuDto getDto() {
        return dto;
    }

    /**
     * Replaces only the DTO; insertar, modificar and eliminar keep using the old entity.
     */
    public void setDto(PlatoMenuDto dtoParam) {
        this.dto = dtoParam;
    }

    public Plato getPlato() {
        return plato;
    }

    public void setPlato(Plato platoParam) {
        this.plato = platoParam;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menuParam) {
        this.menu = menuParam;
    }

    public MomentoDia getMomentoDia() {
        return momentoDia;
    }

    public void setMomentoDia(MomentoDia momentoDiaParam) {
        this.momentoDia = momentoDiaParam;
    }

    public Unidad getUnidad() {
        return unidad;
    }

    public void setUnidad(Unidad unidadParam) {
        this.unidad = unidadParam;
    }
}
